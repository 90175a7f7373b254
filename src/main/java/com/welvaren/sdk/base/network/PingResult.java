/*
 * Holds one ping hop: the responding ip, the loss and average time as strings, and a host name.
 */
package com.welvaren.sdk.base.network;

public class PingResult {
	
	private String hostname, loss, avgTime;
	
	public String getLoss() {
		return loss;
	}

	public void setLoss(String loss) {
		this.loss = loss;
	}

	public String getAvgTime() {
		return avgTime;
	}

	public void setAvgTime(String avgTime) {
		this.avgTime = avgTime;
	}

	public String getIp() {
		return ip;
	}

	private String ip;
	
	public PingResult(String hostname, String ip, String avgTime){
		// The hostname argument is not stored; only setHostname sets it. loss stays null until
		// setLoss is called.
		this.ip = ip;
		this.avgTime = avgTime;
	}

	public void setHostname(String hostname){
		this.hostname = hostname;
	}
}
