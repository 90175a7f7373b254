/*
 * Stores the probe's first result value in ToolConfig.googleIp and marks googleChecked; the other
 * two values are ignored.
 */
package com.welvaren.sdk.base.network;

class ProbeResultCallback implements ResultCallback
{	
	final GoogleProbeRunnable parent;
	ProbeResultCallback(GoogleProbeRunnable parent)
	{
		this.parent = parent;
	}
	@Override
	public void onResult(String google, String avg, String losser)
	{
		ToolConfig.googleIp=google;
		ToolConfig.googleChecked=true;
		//已准备好且尚未开始时，启动检测
		if(ToolConfig.telnetDone && !ToolConfig.flowStarted)
		{
			// Starts the owner's telnet step once, only when telnetDone is set and flowStarted is
			// still false.
			parent.owner.startTelnet(parent.port);
			ToolConfig.flowStarted=true;
		}
	}
}
