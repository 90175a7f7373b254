/*
 * Writes info and error messages to Android's log under one fixed tag.
 */
package com.welvaren.sdk.log;

import android.util.Log;

public class SdkLog {
	private static boolean debugEnabled = false;
	public static void info(String txt){
		Log.i("43test_base", txt);
	}
	public static void error(String txt){
		Log.e("43test_base", txt);
	}
}
