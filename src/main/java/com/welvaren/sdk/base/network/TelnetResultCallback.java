/*
 * Forwards a telnet task's result to NetCheckManager.reportTelnet with the host (held in taskType)
 * and port; only the first result value is used, avg and losser are ignored.
 */
package com.welvaren.sdk.base.network;

import android.content.Context;

/**
 * Telnet检测任务回调结果处理
 */
class TelnetResultCallback implements ResultCallback
{
	final Context context;
	final String taskId;
	final String taskType;
	final int port;
	final NetCheckManager manager;
	TelnetResultCallback(NetCheckManager manager, Context context, String taskId, String task_type, int port)
	{
		this.manager = manager;
		this.context = context;
		this.taskId = taskId;
		this.taskType = task_type;
		this.port = port;
	}
	@Override
    public void onResult(String log, String avg, String losser)
    {
    	manager.reportTelnet(context, this.taskId, this.taskType, this.port, log);
    }
}
