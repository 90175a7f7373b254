/*
 * Carries one task onto the manager's pool like CheckTaskRunnable; checkTasks submits this type
 * for a task's first run and CheckTaskRunnable for later runs, and both call dispatchCheck.
 */
package com.welvaren.sdk.base.network;

import android.content.Context;

/**
 * 分发对应检测任务
 */
class RetryCheckRunnable implements Runnable
{
	final Context context;
	final String taskId;
	final String taskType;
	final String target;
	final String targetPort;
	final NetCheckManager manager;
	RetryCheckRunnable(NetCheckManager manager, Context context, String taskId, String task_type, String task_target, String task_target_port)
	{
		this.manager = manager;
		this.context = context;
		this.taskId = taskId;
		this.taskType = task_type;
		this.target = task_target;
		this.targetPort = task_target_port;
	}
	@Override
    public void run()
    {
    	manager.dispatchCheck(context, taskId, taskType, target, targetPort);
    }
}
