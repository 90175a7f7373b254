/*
 * Debug logger that writes to the Android log under one tag; it is switched on at class load if a
 * marker file exists in external storage, or later by setEnabled.
 */
package com.lanvelor.common.bgp.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Logger {
	private static boolean enabled = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "ssjjbgp.debug").exists();
	
	public static void log(Object msg){
		if(enabled){
			// Concatenating with "" turns a null msg into "null" instead of throwing.
			Log.i("ssjj-bgp", "" + msg);
		}
	}
	
	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}
	
	public static boolean getEnabled() {
		return enabled;
	}
}
