/*
 * Reads and writes long and boolean values in named private SharedPreferences files.
 */
package com.lanvelor.fn.common.realname.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsUtil {

	public static long getLong(Context context, String name, String key, long defVal) {
		// A null context or an empty file name or key returns the default without touching
		// storage.
		if (context == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
			return defVal;
		}
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		return sp.getLong(key, defVal);
	}

	public static boolean getBoolean(Context context, String name, String key, boolean defVal) {
		if (context == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
			return defVal;
		}
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defVal);
	}

	public static void putLong(Context context, String name, String key, long value) {
		// The same guard makes a write with a missing context, file name or key a silent no-op.
		if (context == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a read right after sees the new value.
		editor.apply();
	}

	public static void putBoolean(Context context, String name, String key, boolean value) {
		if (context == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

}
