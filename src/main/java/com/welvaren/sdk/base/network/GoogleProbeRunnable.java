/*
 * Runs a TelnetChecker against ToolConfig.googleHost on the given port; ProbeResultCallback
 * receives the result and may start the owner's telnet step.
 */
package com.welvaren.sdk.base.network;

/**
 * google_服务器可达任务
 */
 class GoogleProbeRunnable implements Runnable {
	
	final int port;
	final NetworkDiagnostic owner;
	GoogleProbeRunnable(NetworkDiagnostic owner, int port)
	{
		this.owner = owner;
		this.port = port;
	}
	@Override
	public void run() {
		TelnetChecker telnet = new TelnetChecker();
		telnet.check(ToolConfig.googleHost,port, new ProbeResultCallback(this));	
	}
	
	
}
