/*
 * Forwards a ping result to NetCheckManager.reportPing with the task id and host held in the field
 * named taskType.
 */
package com.welvaren.sdk.base.network;

import android.content.Context;

/**
 * 处理Ping任务结果回调
 */
class PingResultCallback implements ResultCallback
{
	final Context context;
	final String taskId;
	final String taskType;
	final NetCheckManager manager;
	PingResultCallback(NetCheckManager manager, Context context, String taskId, String task_type)
	{
		this.manager = manager;
		this.context = context;
		this.taskId = taskId;
		this.taskType = task_type;
	}

	@Override
    public void onResult(String losser, String pingTimes, String ttlResult)
    {
    	// Argument order shifts: pingTimes fills reportPing's lossRate, ttlResult its avgTime, and
    	// losser its log.
    	manager.reportPing(this.context, this.taskId, this.taskType, pingTimes, ttlResult, losser);
    }
}
