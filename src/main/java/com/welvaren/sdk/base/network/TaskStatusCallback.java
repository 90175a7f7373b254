/*
 * Turns a curl task's HTTP GET into a pass or fail report: any success sends "1" and any failure
 * sends "0" through reportCurl; the field named taskType holds the URL.
 */
package com.welvaren.sdk.base.network;

import android.content.Context;

/**
 * curl中的HTTP请求回调
 */
class TaskStatusCallback extends com.welvaren.xutils.http.callback.RequestCallBack
{
	final Context context;
	final String taskId;
	final String taskType;
	final NetCheckManager manager;
	TaskStatusCallback(NetCheckManager manager, Context context, String taskId, String task_type)
	{
		this.manager = manager;
		this.context = context;
		this.taskId = taskId;
		this.taskType = task_type;
	}
	@Override
	public void onFailure(com.welvaren.xutils.exception.HttpException error, String msg)
    {
		manager.reportCurl(context, taskId, taskType, "0");
    }
	@Override
	public void onSuccess(com.welvaren.xutils.http.ResponseInfo res)
    {
		manager.reportCurl(context, taskId, taskType, "1");
    }
}
