/*
 * Saves and reads single string values in a named SharedPreferences file, and ignores a null
 * context or an invalid file name or key.
 */
package com.welvaren.net.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

	/**
	 * save key and value to xml
	 * @param c
	 * @param preName
	 * @param key
	 * @param value
	 */
	public static void saveString(Context c, String preName, String key, String value) {
		if (c == null || !StringUtil.isValid(preName) || !StringUtil.isValid(key)) 
			return;
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences settings = c.getSharedPreferences(preName, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		// apply updates the in-memory values at once and writes them to disk in the background.
		editor.apply();
	}
	public static String getString2(Context c, String preName, String key, String defaultValue) {
		if (c == null || !StringUtil.isValid(preName) || !StringUtil.isValid(key)) 
			return null;
		SharedPreferences settings = c.getSharedPreferences(preName, 0);
		// A stored value wins; otherwise the caller's defaultValue is returned unchanged.
		String value = settings.getString(key, null);
		if (value != null) {
			defaultValue = value;
		}
		return defaultValue;
	}

}
