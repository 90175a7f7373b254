/*
 * Null-tolerant getters on org.json objects that return the caller's default instead of throwing
 * when the object is null, the key is empty or missing, or the value cannot be read as the
 * requested type.
 */
package com.welvaren.sdk.base.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * org.json's getInt also converts numeric strings, so "5" gives 5, while "abc" throws and
	 * falls back to defaultValue.
	 */
	public static int optInt(JSONObject json, String key, int defaultValue) {
		if(json != null && !StringUtil.isEmpty(key)) {
			if(!json.has(key))
				return defaultValue;
			
			try {
				return json.getInt(key);
			} catch (JSONException e) {
			}
		}
		
		return defaultValue;
	}
	
	public static Object optObject(JSONObject json, String key, Object defaultValue) {
		if(json != null && !StringUtil.isEmpty(key)) {
			if(json.has(key)) {
				// value starts as defaultValue so that a failing get still returns the default.
				Object value = defaultValue;
				try {
					value = json.get(key);
				} catch (JSONException e) {
				}
				return value;
			}
		}
		
		return defaultValue;
	}
	
	public static String optString(JSONObject json, String key, String defaultValue) {
		if(json == null || StringUtil.isEmpty(key))
			return defaultValue;
		
		try {
			// getString returns non-string values in their string form rather than failing.
			if(json.has(key))
				return json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return defaultValue;
	}
}
