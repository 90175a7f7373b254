/*
 * Returns the string stored under a key in a JSONObject, or the given fallback when the object is
 * null, the key is null or empty, the key is absent, or getString throws.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
   public static String getStringOrDefault(JSONObject json, String key, String def) {
      String val = def;
      if(json != null && !TextUtils.isEmpty(key)) {
         if(json.has(key)) {
            try {
               val = json.getString(key);
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         return val;
      } else {
         return val;
      }
   }
}
