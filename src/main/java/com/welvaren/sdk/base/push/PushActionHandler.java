/*
 * Handles a tap on a push notification. handleNotificationClick uses isAppInBackground to ask
 * whether the app owns a foreground process, or, before API 21, the top task. If it does not, it
 * starts the app's launch intent carrying the message id, trigger operation and url. If the app is
 * in front, it sends the "notify_click" log through LogManager and, for "open_url", opens the url
 * in a viewer.
 */
package com.welvaren.sdk.base.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.List;

public class PushActionHandler {
	private static PushActionHandler instance;
	
	public static int launchFlag = 1;

	public static PushActionHandler getInstance() {
		if (instance == null) {
			synchronized (PushActionHandler.class) {
				if (instance == null) {
					instance = new PushActionHandler();
				}
			}
		}
		return instance;
	}

	private boolean isAppInBackground(Context context) {
		// Starts as true, so the method returns true unless a process or task shows the app is in
		// front.
		boolean isBackground = true;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		// On API 21 and later, any foreground process that lists this package counts. Older
		// versions check only the package of the single top running task.
		if (Build.VERSION.SDK_INT > 20) {
			List<ActivityManager.RunningAppProcessInfo> pps = am.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo p : pps) {
				if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					String[] activeProcesses = p.pkgList;
					for (String pkg : activeProcesses) {
						if (pkg.equals(context.getPackageName())) {
							isBackground = false;
						}
					}
				}
			}
		} else {
			List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
			ActivityManager.RunningTaskInfo info = taskList.get(0);
			ComponentName topActivity = info.topActivity;
			if (topActivity.getPackageName().equals(context.getPackageName())) {
				isBackground = false;
			}
		}

		return isBackground;
	}

	public void openUrl(Context context, String url, String msgId) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// NEW_TASK is needed because context may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.i("InfoManager", "open url error:" + e.toString());
			FileLogger.getInstance().writeLog(msgId, "open url", "error:" + e.toString());
			return;
		}
	}

	/**
	 * 处理通知栏点击逻辑
	 * 
	 * @param context
	 * @param activityName
	 *            要启动的应用包名
	 * @param msgId
	 *            消息ID
	 * @param triggerOperation
	 *            点击后操作（不同操作点击后处理不一样）
	 * @param url
	 *            点击后打开的链接
	 */
	public void handleNotificationClick(Context context, String activityName, String msgId,
			String triggerOperation, String url) {

		if (isAppInBackground(context)) {
			Intent intent;
			try {
				// activityName is used as a package name. If it has no launch intent, the null
				// intent throws and the catch returns without starting anything.
				intent = context.getPackageManager().getLaunchIntentForPackage(activityName);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// 设置向Activity传递的数据
				intent.putExtra("message_id", msgId);
				// 传递opentype
				intent.putExtra("trigger_operation", triggerOperation);

				// No click log is sent on this branch; the tap's data goes on only as these
				// extras.
				intent.putExtra("url", url);

				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				return;

			}

		} else {
			// Only the foreground branch logs the click and acts on "open_url" directly.
			LogManager.getInstance().sendClickLog(context, "notify_click", msgId);

			if ("open_url".equals(triggerOperation)) {
				PushActionHandler.getInstance().openUrl(context, url, msgId);
			}
		}
	}

}
