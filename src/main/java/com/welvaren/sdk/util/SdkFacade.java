/*
 * Forwards to helpers in the log2 package so other SDK code reaches resource lookup, reflection,
 * logging, debug state and string checks through one class. Each method delegates without adding
 * logic. The only exception is the three-argument getResourceId, which fills in the context's own
 * package name.
 */
package com.welvaren.sdk.util;

import android.content.Context;

import com.welvaren.sdk.log2.AppUtils;
import com.welvaren.sdk.log2.DebugLog;
import com.welvaren.sdk.log2.Reflect;
import com.welvaren.sdk.log2.StringUtils;

public class SdkFacade {

	public static int getResourceId(Context context, String type, String name) {
		// Throws on a null context, because the package name is read before AppUtils' own null
		// check runs.
		return AppUtils.getResourceId(context, type, name, context.getPackageName());
	}

	public static int getResourceId(Context context, String type, String name, String packageName) {
		return AppUtils.getResourceId(context, type, name, packageName);
	}

	public static Object reflectValue(String className, String properties, Object target) {
		return Reflect.invokeMethodNoArgs(className, properties, target);
	}

	public static void logInfo(String tag) {
		DebugLog.logInfo(tag);
	}

	public static void logInfo(String tag, String msg) {
		DebugLog.logInfo(tag, msg);
	}

	public static boolean isDebugEnabled() {
		return DebugLog.isEnabled();
	}

	public static void logDebug(String tag) {
		DebugLog.logDebug(tag);
	}

	public static void logDebug(String tag, String msg) {
		DebugLog.logDebug(tag, msg);
	}

	public static void logError(String msg) {
		DebugLog.logError(msg);
	}

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	public static boolean isNotEmpty(String str) {
		// Uses StringUtils.isUsable rather than negating isEmpty.
		return StringUtils.isUsable(str);
	}
}
