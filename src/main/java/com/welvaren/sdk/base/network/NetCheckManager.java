/*
 * Keeps a process-wide schedule of server-assigned network checks and runs them.
 * fetchNetCheckTasks asks the server for tasks; NetCheckTaskCallback prunes and upserts them in
 * the local table, then calls checkTasks, which decides per row whether the task is due, updates
 * its counters and submits a runnable to the shared pool. Each runnable calls dispatchCheck, which
 * starts a dns, curl, ping or telnet probe whose callback ends in a report method and
 * NetworkCheckReporter.sendReport.
 */
package com.welvaren.sdk.base.network;

import android.content.Context;
import android.database.Cursor;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.util.SdkFacade;
import com.welvaren.xutils.HttpUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetCheckManager {
	/**
	 * Created lazily by getInstance; the synchronized static method makes concurrent first calls
	 * share one instance.
	 */
	private static NetCheckManager netCheckManager;
	private int times=0;
	/**
	 * Whole seconds since the epoch, refreshed for each row checkTasks reads and compared with the
	 * second-based times stored in the table.
	 */
	private int currentTime=0;
	/**
	 * Static pool shared by every instance: at most three checks run at once and further runnables
	 * wait in its queue. Nothing recreates it after shutdown, so later submissions are rejected by
	 * the executor.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(3);
	public static synchronized NetCheckManager getInstance() {
		if (netCheckManager == null) {
			netCheckManager = new NetCheckManager();
		}
		return netCheckManager;
	}

	/**
	 * 请求服务器获取网络检测任务
	 * 
	 * @param ct
	 */
	public void fetchNetCheckTasks(final Context ct) {
		// The request carries only client_id; the response arrives asynchronously in
		// NetCheckTaskCallback.
		String url = SdkConfig.baseUrl + "util/network/task";
		com.welvaren.xutils.http.RequestParams requestParams = new com.welvaren.xutils.http.RequestParams();
		DeviceInfo deviceInfo = DeviceInfo.getInstance(ct);
		requestParams.addQueryStringParameter("client_id", deviceInfo.clientId);
		HttpUtils httpClient = new HttpUtils();
		SdkFacade.logDebug("getNetCheckTask:" + url);
		httpClient.send(com.welvaren.xutils.http.client.HttpMethod.GET, url, requestParams,
				new NetCheckTaskCallback(this, ct));
	}

	/**
	 * 获取dns信息，上报到服务器
	 * 
	 * @param ct
	 * @param taskId
	 * @param task_type 目标地址
	 */
	public synchronized void queryDns(Context ct, String taskId, String task_type) {
		// The task_type argument holds the lookup target, since dispatchCheck passes task_target
		// here; DnsResultCallback keeps it so reportDns can tag the result.
		RequestHelper mRequestHelper = new RequestHelper();
		mRequestHelper.reportStatus(task_type, new DnsResultCallback(this, ct, taskId, task_type));
	}
	
	/**
	 * telnet接口
	 * 
	 * @param ct
	 * @param taskId
	 * @param task_type 目标主机
	 * @param mPort
	 */
	public synchronized void telnetTest(Context ct, String taskId, String task_type, int mPort) {
		TelnetChecker mTelnetChecker = new TelnetChecker();
		// Here task_type is the target host from dispatchCheck; TelnetResultCallback carries host
		// and port on to reportTelnet.
		mTelnetChecker.check(task_type, mPort, new TelnetResultCallback(this, ct, taskId, task_type, mPort));
	}
	
	/**
	 * curl接口：判断是否有响应
	 * 
	 * @param ctx  					上下文
	 * @param taskid				任务id
	 * @param task_target_url       目标地址
	 */
	public synchronized void curlTest(Context ctx, String taskid, String task_target_url) {
		RequestHelper mRequestHelper = new RequestHelper();
		// TaskStatusCallback reports "1" when the GET succeeds and "0" when it fails; the response
		// body is not inspected.
		mRequestHelper.httpGet(task_target_url, new TaskStatusCallback(this, ctx, taskid, task_target_url));
	}
	
	/**
	 * ping接口
	 * 
	 * @param ct
	 * @param taskId
	 * @param task_target_host
	 */
	public synchronized void pingTest(Context ct, String taskId, String task_target_host) {
		Pinger mPinger = new Pinger();
		mPinger.ping(task_target_host, new PingResultCallback(this, ct, taskId, task_target_host));
	}
	
	/**
	 * 终止任务调度器
	 */
	public void shutdown() {
		if (executor != null) {
			// The isShutdown check lets repeated calls pass quietly; runnables already queued
			// still run, new ones are refused.
			if(!executor.isShutdown()){
				executor.shutdown();
			}
		}
	}
	
	/**
     * 发送任务到任务队列
     * @param runnable
     */
    public void execute(Runnable runnable){
    	// A null runnable is ignored instead of reaching the executor, which throws
    	// NullPointerException for null.
    	if(null != runnable){
    		executor.execute(runnable);
    	}
    }

    /**
     * 从服务器获取的任务，需要更新到数据库。
     * 
     * @param context
     * @param task_id
     * @param task_type
     * @param task_target
     * @param task_target_port 
     * @param task_start_time
     * @param task_interval
     * @param task_end_time
     * @param task_times
     */
	public static void saveOrUpdateTask(Context context, String task_id,
			String task_type, String task_target, String task_target_port,
			String task_start_time, String task_interval,
			String task_end_time, String task_times) {
		// Upserts one row keyed by task_id, so receiving the same task again changes its settings
		// instead of adding a second row.
		NetworkCheckDao networkCheckDao = new NetworkCheckDao(context);
		Cursor cursor = null;
		try {
			networkCheckDao.open();

			cursor = networkCheckDao.queryTask(task_id);
			// A matching row means update, otherwise insert; any exception is swallowed, so a
			// failed save is invisible to the caller.
			if (cursor.getCount() > 0) {
				networkCheckDao.updateTask(task_id, task_type, task_target, task_target_port,
						task_start_time, task_interval, task_end_time, task_times);
			} else {
				networkCheckDao.insertTask(task_id, task_type, task_target, task_target_port,
						task_start_time, task_interval, task_end_time, task_times);
			}
		} catch (Exception e) {
		} finally {
			networkCheckDao.close();
			if(cursor!=null){
				cursor.close();
			}
		}
	}

	/**
	 * 清理任务表，已过期的任务需要删除。
	 * 
	 * @param context
	 * @param taskList
	 */
	public static void removeStaleTasks(Context context,
			ArrayList<String> taskList) {
		// Deletes each stored task whose id is absent from taskList. For example, stored ids A, B,
		// C against server ids A, C delete only B; an empty taskList deletes every row.
		NetworkCheckDao networkCheckDao = new NetworkCheckDao(context);
		ArrayList<String> current_task_id=new ArrayList<String>();
		Cursor cursor = null;
		try {
			networkCheckDao.open();

			cursor = networkCheckDao.queryAll();
			while (cursor.moveToNext()) {
				String task_id = cursor.getString(cursor
						.getColumnIndex("task_id"));
				// All ids are read into a list first, and deletes happen only after the cursor is
				// exhausted.
				current_task_id.add(task_id);
			}
			
			if(current_task_id.size()>0){
				for(int i=0;i<current_task_id.size();i++){
					if(!taskList.contains(current_task_id.get(i))){
						networkCheckDao.deleteTask(current_task_id.get(i));
					}
				}
			}
		} catch (Exception e) {
		} finally {
			networkCheckDao.close();
			if(cursor!=null){
				cursor.close();
			}
		}
	}

	/**
	 * 分发任务处理逻辑
	 * @param ctx           上下文
	 * @param taskId	    任务id
	 * @param task_type   	任务类型
	 * @param task_target	测试目标地址
	 * @param task_target_port	测试端口
	 */
	synchronized void dispatchCheck(Context ctx, String taskId, String task_type, String task_target, String task_target_port) {
		// The probe is chosen by exact, case-sensitive type name; any other type does nothing.
		// Every branch passes task_target as the target.
		if ("dns".equals(task_type)) {
			queryDns(ctx, taskId, task_target);
		} else if("curl".equals(task_type)){
			curlTest(ctx, taskId, task_target);
		}else if("ping".equals(task_type)){
			pingTest(ctx, taskId, task_target);
		}else if("telnet".equals(task_type)){
			// Telnet needs a numeric port: a null or non-numeric port, such as "443a", ends the
			// task with no probe and no report.
			if(null != task_target_port){
				try{
					int port = Integer.parseInt(task_target_port);
					telnetTest(ctx, taskId, task_target, port);
				}catch(Exception e){
					// Do nothing.
				}
			}
		}
	}
	
	/**
	 * 判断任务执行相关逻辑：<br>
	 * 1.当前时间是否大于任务结束时间<br>
	 * 2.当前时间是否小于任务开始时间<br>
	 * 3.任务是否已经执行过<br>
	 * 4.任务执行次数是否已经到达配置的阈值<br>
	 * 
	 * @param ctx 上下文
	 */
	final void checkTasks(Context ctx) {
		// Every stored value is a string parsed with Integer.parseInt; one non-numeric field
		// throws, the catch prints it, and the rows after it are not examined in this pass.
		NetworkCheckDao networkCheckDao = new NetworkCheckDao(ctx);
		Cursor cursor = null;
		String taskId = "";
		String task_type = "";
		String task_target = "";
		String task_target_port = "";
		String task_interval = "";
		String task_start_time = "";
		String task_end_time = "";
		String task_times = "";
		String check_times = "";
		String last_check_time = "";
		try {
			networkCheckDao.open();
			cursor = networkCheckDao.queryAll();
			// 取所有任务，根据每个任务的配置，执行相应的逻辑
			while (cursor.moveToNext()) {
				taskId = cursor.getString(cursor.getColumnIndex("task_id"));
				task_type = cursor.getString(cursor.getColumnIndex("task_type"));
				task_target = cursor.getString(cursor.getColumnIndex("task_target"));
				task_target_port = cursor.getString(cursor.getColumnIndex("task_target_port")); 
				task_interval = cursor.getString(cursor.getColumnIndex("task_interval"));
				task_start_time = cursor.getString(cursor.getColumnIndex("task_start_time"));
				task_end_time = cursor.getString(cursor.getColumnIndex("task_end_time"));
				task_times = cursor.getString(cursor.getColumnIndex("task_times"));

				// check_times 即任务执行次数
				check_times = cursor.getString(cursor.getColumnIndex("check_times")); 
				
				// last_check_time 即用于记录上一次任务执行的时间
				last_check_time = cursor.getString(cursor.getColumnIndex("last_check_time"));
				
				// Truncated to int seconds to match the stored times; 1234567 ms becomes 1234.
				currentTime = (int) (System.currentTimeMillis() / 1000); // 当前秒
				
				//执行逻辑，必须满足如下条件：
				//条件1：当前时间小于任务结束时间
				//条件2：当前时间大于或者等于任务开始时间
				// 满足以上两个条件，需要做如下几个检查才执行
				//1.任务是否执行过，如果没有执行就直接开始执行
				//2.如果任务执行过，还需检查上次执行的时间，是否已经超过任务周期
				//3.任务已经累计执行的次数不等于配置的次数
				
				if(Integer.parseInt(task_end_time) < currentTime){
					// 当前时间大于任务的结束时间，任务就无效了，需要从任务表中清理出去。
					networkCheckDao.deleteTask(taskId);
					// For example, end time 1000 with currentTime 1001 deletes the row, so it
					// never runs again.
					continue;
				}
				// A check_times of 0 always passes; otherwise the row runs only while check_times
				// differs from task_times. With task_times 3, counts 0, 1 and 2 pass and 3 stops
				// further runs.
				if(currentTime >= Integer.parseInt(task_start_time) && (0 == Integer.parseInt(check_times) || Integer.parseInt(check_times) != Integer.parseInt(task_times))){
					if (0 == Integer.parseInt(last_check_time)){
						//如果为0，说明还没执行过，那就执行，并记录时间和次数
						times = Integer.parseInt(check_times) + 1;
						// Count and time are written before the runnable is submitted, so the
						// attempt is recorded even if the probe later fails or never reports.
						networkCheckDao.updateField(taskId, "check_times", ""+times);
						networkCheckDao.updateField(taskId, "last_check_time", ""+currentTime);
						//发送到任务队列中运行任务
						executor.execute(new RetryCheckRunnable(this,ctx,taskId,task_type,task_target, task_target_port));
					}else if((currentTime - Integer.parseInt(last_check_time)) >= Integer.parseInt(task_interval)){
						//符合条件，执行任务并记录check_times
						times = Integer.parseInt(check_times) + 1;
						// Example: last_check_time 1000 and task_interval 600 skip at currentTime
						// 1500 (500 seconds) and run at 1600 (600 seconds).
						networkCheckDao.updateField(taskId, "check_times", ""+times);
						networkCheckDao.updateField(taskId, "last_check_time", ""+currentTime);
						//发送到任务队列中运行任务
						executor.execute(new CheckTaskRunnable(this,ctx,taskId,task_type,task_target, task_target_port));
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			networkCheckDao.close();
			if (cursor != null) {
				cursor.close();
			}
		}
	
	}
    
    /**
     * 收集的dns信息，上报到服务器,任务列表中的dns检测。
     * 
     * @param ct
     * @param taskId
     * @param taskType 目标地址
     * @param dns
     */
    void reportDns(Context ct, String taskId, String taskType, String dns) {
		// Uses the same argument layout as the other reports: type tag, the target in the sixth
		// position, 0 where reportTelnet passes its port, and the DNS string in both following
		// positions.
		NetworkCheckReporter.sendReport(ct, taskId, 1, 0, "dns", taskType ,"", 0, dns, dns,"","","","");
	}
	
    /**
     * 获取的telnet信息，上报到服务器
     * @param ct
     * @param ping_task_id			任务id
     * @param task_type				目标主机
     * @param port					端口号
     * @param log					日志（结果）
     */
	void reportTelnet(Context ct, String ping_task_id, String task_type, int port, String log) {
		NetworkCheckReporter.sendReport(ct, ping_task_id, 1, 0, "telnet", task_type, "", port, log, log, "", "", "","");
	}
	
	/**
	 * 收集的curl信息，上报到服务器,任务列表中的curl检测
	 * @param ct
	 * @param ping_task_id 任务id
	 * @param task_type  目标地址
	 * @param log
	 */
	final void reportCurl(Context ct, String ping_task_id, String task_type, String log) {
		// The log is "1" or "0" from TaskStatusCallback and fills both positions that reportDns
		// fills with the DNS string.
		NetworkCheckReporter.sendReport(ct, ping_task_id, 1, 0, "curl", task_type, "", 0, log, log,"", "", "", "");
	}

	/**
	 * 收集的ping信息，上报到服务器,任务列表中的ping检测
	 * @param ct
	 * @param ping_task_id			任务id
	 * @param task_type				目标主机
	 * @param lossRate              丢包率
	 * @param avgTime               平均时间
	 * @param log
	 */
	final void reportPing(Context ct,String ping_task_id,String task_type,String lossRate,String avgTime, String log) {
		SdkFacade.logInfo("发送ping日志");
		// Unlike the other reports, the three values after the port position are lossRate, avgTime
		// and log instead of one value repeated.
		NetworkCheckReporter.sendReport(ct, ping_task_id, 1, 0, "ping", task_type, "", 0, lossRate, avgTime,log, "", "", "");
	}
}
