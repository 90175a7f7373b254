/*
 * Region helpers. restartApp uses AlarmManager to relaunch the app's launch activity 50 ms later
 * and then kills the current process. isAsia and getLocation read the stored region. When no
 * region is stored, getLocation answers "asia" but isAsia answers false.
 */
package com.welvaren.sdk.base.login.changeregion.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.welvaren.net.WelvarenLanguage;

public class RegionUtils {
	
	/**
	 * 切换地区后重启应用
	 */
	public static void restartApp(Context context) {
		Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		// FLAG_ONE_SHOT lets the pending intent fire only once.
		PendingIntent restartIntent = PendingIntent.getActivity(
						context.getApplicationContext(), 0, intent,
						PendingIntent.FLAG_ONE_SHOT);
		AlarmManager mgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The alarm has to be set before the process is killed, because no code after killProcess
		// is expected to run.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 50,
				restartIntent); // 50毫秒钟后重启应用
		// 关闭当前应用的虚拟机，使所有资源全部释放
		android.os.Process.killProcess(android.os.Process.myPid());	
		System.exit(0);
	}
	
	
	public static boolean isAsia() {
        WelvarenLanguage.RegionInfo region = WelvarenLanguage.getRegionInfo();
        return region != null && "asia".equalsIgnoreCase(region.location);
	}
	
	
	/** 返回当前用户账号所处的大区，未知时为亚洲 */
	public static String getLocation() {
	    WelvarenLanguage.RegionInfo region = WelvarenLanguage.getRegionInfo();
		// A stored region whose location is null is returned as null, not as "asia".
		return region != null ? region.location : "asia";
	}
}
