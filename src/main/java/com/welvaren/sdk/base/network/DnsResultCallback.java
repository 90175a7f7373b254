/*
 * Binds a task's context, id and lookup target to the DNS query started by
 * NetCheckManager.queryDns and forwards the resulting string to reportDns; the field named
 * taskType holds the target.
 */
package com.welvaren.sdk.base.network;

import android.content.Context;

/**
 * DNS解析回调
 */
class DnsResultCallback implements ResultCallback2
{
	final Context context;
	final String taskId;
	final String taskType;
	final NetCheckManager manager;
	DnsResultCallback(NetCheckManager manager, Context context, String taskId, String task_type)
	{
		this.manager = manager;
		this.context = context;
		this.taskId = taskId;
		this.taskType = task_type;
	}
	@Override
    public void onResult(String dns)
    {
    	manager.reportDns(context, taskId, taskType, dns);
    }
}
