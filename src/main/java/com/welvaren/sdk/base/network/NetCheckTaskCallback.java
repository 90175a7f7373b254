/*
 * Handles the server's task list: on code "0" with non-empty content it drops stored tasks the
 * list no longer names, upserts each listed task through the static ToolConfig fields, then runs
 * NetCheckManager.checkTasks. Request and parse failures are only logged.
 */
package com.welvaren.sdk.base.network;

import android.content.Context;

import com.welvaren.sdk.util.SdkFacade;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务器返回网络探测任务的回调
 */
class NetCheckTaskCallback extends com.welvaren.xutils.http.callback.RequestCallBack
{
	final Context context;
	final NetCheckManager manager;
	NetCheckTaskCallback(NetCheckManager manager, Context context)
	{
		this.manager = manager;
		this.context = context;
	}
	@Override
	public void onFailure(com.welvaren.xutils.exception.HttpException error, String msg)
    {
		SdkFacade.logDebug("getNetCheckTask失败:" + msg);
    }
	@Override
	public void onSuccess(com.welvaren.xutils.http.ResponseInfo response)
    {
		String result = (String) response.result;
		SdkFacade.logDebug("getNetCheckTask成功:" + result);
		ArrayList<String> mTaskList = new ArrayList<String>();
		try {
			JSONObject response_root = new JSONObject(result);

			if ("0".equals(response_root.getString("code"))
					&& !"".equals(response_root
							.getString("content"))) {
				JSONArray taskArray = new JSONArray(
						response_root.getString("content"));
				// The first pass gathers every id, including telnet tasks skipped below, so
				// removeStaleTasks keeps their stored rows.
				for (int i = 0; i < taskArray.length(); i++) {
					JSONObject task = taskArray.getJSONObject(i);
					mTaskList.add(task.getString("task_id"));
				}
		
				NetCheckManager.removeStaleTasks(context, mTaskList);
		
				for (int i = 0; i < taskArray.length(); i++) {
					JSONObject task = taskArray.getJSONObject(i);
					// Each task's values pass through the static ToolConfig fields before
					// saveOrUpdateTask reads them, so afterwards those fields hold the last
					// processed task.
					ToolConfig.taskId=task.getString("task_id");
					ToolConfig.taskType=task.getString("task_type");
					if("telnet".equals(ToolConfig.taskType)){
						ToolConfig.target="";
						String target=task.getString("task_target");
						// A telnet target must be host and port split by one space: "example.com
						// 443" gives target example.com and port 443, while "example.com" or "a b
						// c" skips the task unsaved.
						String[] target_all=target.split(" ");
						if(target_all !=null && target_all.length ==2){
							ToolConfig.target=target.split(" ")[0];
							ToolConfig.targetPort=target.split(" ")[1];
						}else{
							continue;
						}
					}else{
						ToolConfig.target=task.getString("task_target");
					}
					
					ToolConfig.startTime=task.getString("task_start_time");
					ToolConfig.interval=task.getString("task_interval");
					ToolConfig.endTime=task.getString("task_end_time");
					ToolConfig.times=task.getString("task_times");
					
					// 保存到数据库中
					NetCheckManager.saveOrUpdateTask(context, ToolConfig.taskId, ToolConfig.taskType, ToolConfig.target, ToolConfig.targetPort, ToolConfig.startTime,
							ToolConfig.interval, ToolConfig.endTime, ToolConfig.times);
				}
				//调度任务执行
				 manager.checkTasks(context);
			}
		} catch (Exception e) {
			// A missing key or malformed JSON stops processing here; tasks saved before the error
			// stay stored and checkTasks is not called.
			SdkFacade.logDebug("getNetCheckTask成功，但解析异常:"
					+ e.getMessage());
		}
    }
}
