/*
 * Static helpers for exact decimal addition and subtraction of numeric strings, for relaunching
 * the app after a delay, and for opening a package's store page.
 */
package com.welvaren.sdk.base.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.welvaren.sdk.util.SdkFacade;

import java.math.BigDecimal;
import java.util.Calendar;

@SuppressWarnings("deprecation")
public class AppUtil {
	
	/**
	 * Parses both strings as BigDecimal so the sum is exact before the single conversion to
	 * double. For example, "0.1" and "0.2" give 0.3 rather than 0.30000000000000004; a non-numeric
	 * string throws NumberFormatException.
	 */
	public static double add2(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).doubleValue();
    }
	
	/**
	 * 重启应用.
	 * @param context
	 * @param delayMillis 延迟的毫秒数
	 */
	public static void restartApp(final Context context, int delayMillis) {
		LogUtil2.info("sdk", "reboot");
		try {
			// Schedules this package's launch intent with AlarmManager at now plus delayMillis,
			// then kills the process. The alarm outlives the process, so the app starts again
			// after the delay. An exception is only printed, and the process then keeps running.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 
					0, 
					context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), 
					Intent.FLAG_ACTIVITY_NEW_TASK);
			
			AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + delayMillis, pendingIntent);
			// 杀死该应用进程
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 打开应用市场，跳转到应用详情页面.
	 * @param context
	 * @param pkgName 应用包名.
	 */
	public static void openMarket(Context context, String pkgName) {
		SdkFacade.logInfo("包名：" + pkgName);
		try {
			// An empty package name does nothing, and any failure to start the store activity is
			// logged instead of thrown.
			if(!TextUtils.isEmpty(pkgName)) {
				Uri uri = Uri.parse("market://details?id=" + pkgName);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				it.setPackage("com.android.vending");
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			} 
        } catch (Exception e) {
        	SdkFacade.logDebug("跳转失败" + e.getMessage());
        }
		
	}
	
	/**
	 * Works like add2: the difference is exact in BigDecimal and converted to double only once,
	 * and a non-numeric string throws NumberFormatException.
	 */
	public static double subtract2(String v1, String v2) {
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.subtract(b2).doubleValue();
	}
	
}
