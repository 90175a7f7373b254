/*
 * Debug logging depends on whether an "ssjjSdk" directory exists on external storage.
 * refreshSdkDirFlag caches that check, while info and error always log.
 */
package com.welvaren.net.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * log日志工具
 * 
 */
public class LogUtil2 {
	private static final String SdkDir = Environment.getExternalStorageDirectory() + File.separator + "ssjjSdk";
	/**
	 * Stays false until refreshSdkDirFlag is called, so debug output is off by default.
	 */
	private static boolean sdkDirExists = false;
	
	//为true时无需外部存储目录也输出调试日志
	private static boolean debugOverride = false;
	
	public static void debugInfo(String info)
	{
		if(debugOverride || sdkDirExists)
			Log.i("43_Sdk", info);
	}
	
	public static boolean refreshSdkDirFlag() {
		sdkDirExists = new File(SdkDir).exists();
		// Returns true whether or not the directory exists.
		return true;
	}
	
	public static void debugError(String info)
	{
		if(sdkDirExists || debugOverride)
			Log.e("43_Sdk", info);
	}

	public static void info(String info) {
		Log.i("43_Sdk", info);
	}

	public static void error(String info) {
		Log.e("43_Sdk", info);
	}
}
