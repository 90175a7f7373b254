/*
 * Keeps process-wide debug switches and wraps android.util.Log. loadDebugConfig must run first.
 * When external storage is mounted, storage permissions are granted and the path at sdkDirectory
 * exists, it sets enabled, and parseDebugConfig turns the text read from that path into per-module
 * flags. The log methods write through without checking those flags.
 */
package com.welvaren.sdk.log2;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugLog {
	/**
	 * Read as a text file by loadDebugConfig, not listed as a directory.
	 */
	private static final String sdkDirectory = Environment.getExternalStorageDirectory() + File.separator + "ssjjSdk";
	private static boolean enabled = false;
	private static boolean sdkDebug = false;
	private static boolean assistantDebug = false;
	private static boolean baseDebug = false;
	private static boolean commonDebug = false;

	/**
	 * 
	 * <读取外部存储中的debug配置文件>
	 * 
	 */
	public static boolean loadDebugConfig(Context context) {
		// Returns true in every case, so callers learn whether the config was found only through
		// isEnabled.
		if (null != context) {
			if (FileUtils2.isExternalStorageMounted()
					&& PermissionUtils.hasStoragePermissions(context)
					&& FileUtils2.fileExists(sdkDirectory)) {
				enabled = true;
				String content = FileUtils2.readTextFile(sdkDirectory, TextEncoding.UTF_8);
				parseDebugConfig(content);
			}
		}
		return true;
	}

	/**
	 * 
	 * <解析当前debug文件的配置>
	 * 
	 */
	private static void parseDebugConfig(String content) {
		// An empty or unusable file turns on the assistant, base and common flags but leaves
		// sdkDebug false.
		if (!StringUtils.isUsable(content)) {
			// 文件无内容，直接开打开debug文件
			assistantDebug = true;
			baseDebug = true;
			commonDebug = true;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(content);
				int assistant = jsonObject.optInt("assistant");
				int base = jsonObject.optInt("base");
				int common = jsonObject.optInt("common");
				int sdk = jsonObject.optInt("sdk");
				// Only the value 1 enables a flag, and a missing key reads as 0 through optInt, so
				// {"sdk":1} sets sdkDebug and clears the other three.
				assistantDebug = 1 == assistant;
				baseDebug = 1 == base;
				commonDebug = 1 == common;
				sdkDebug = 1 == sdk;
			} catch (JSONException e) {
				// On malformed JSON the module flags keep their previous values while enabled
				// stays true.
				DebugLog.logError("解析debug文件失败");
			}
		}

	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void logInfo(String msg) {
		Log.i("43_BASE", msg);
	}

	public static void logInfo(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void logDebug(String msg) {
		Log.i("43_BASE", msg);
	}

	public static void logDebug(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void logError(String msg) {
		Log.e("43_common", msg);
	}
}
