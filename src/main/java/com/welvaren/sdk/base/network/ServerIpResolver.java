/*
 * Resolves the diagnostic host's address off the UI thread and posts "Server IP: " plus the
 * address to the owner's infoText through the owner's handler. Lookup failures are only printed,
 * leaving infoText unchanged.
 */
package com.welvaren.sdk.base.network;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

class ServerIpResolver implements Runnable  {
	
	final String host;
	final NetworkDiagnostic owner;
	
	ServerIpResolver(NetworkDiagnostic owner, String host)
	{
		this.owner = owner;
		this.host = host;
	}
	
	@Override
	public void run() {
		try {  
			// Any host containing "http" is parsed as a URL and only its host part is resolved; a
			// malformed URL falls to the outer catch.
			if (this.host.contains("http")){
				URL url = new URL(this.host);
				try {
					InetAddress address = InetAddress.getByName(url.getHost());
					String tempIP = address.toString();	
					int index = tempIP.indexOf("/");
					if(owner.infoText != null){
						owner.handler.post(() -> owner.infoText.setText("Server IP:  " + tempIP.substring(index+1)));
					}
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
			}else {
				try {
					String domainName = InetAddress.getByName(this.host).getHostAddress();
					if(owner.infoText != null){
						owner.handler.post(() -> owner.infoText.setText("Server IP:  "+domainName));
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}catch(Exception e1){
			e1.printStackTrace();
		}
	}
}
