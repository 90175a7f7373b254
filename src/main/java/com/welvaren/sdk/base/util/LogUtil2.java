/*
 * Logcat wrappers gated by a flag copied from SdkLogger once, when the class loads, so later
 * changes to SdkLogger.logEnabled are not seen here.
 */
package com.welvaren.sdk.base.util;

import android.util.Log;

import com.welvaren.sdk.SdkLogger;

public class LogUtil2 {
	
	
	private static boolean logEnabled = SdkLogger.logEnabled;
	private static boolean printEnabled = SdkLogger.printEnabled;
	
	/** 信息 */
	public static void info(String TAG, String msg) {
		// Prefixing "" turns a null tag or message into the text "null" instead of passing null to
		// Log.
		if(logEnabled)
			Log.i(""+TAG, ""+msg);
	}
	
	/** 错误 */
	public static void error(String TAG, String msg) {
		if(logEnabled)
			Log.e(""+TAG, ""+msg);
	}
}
