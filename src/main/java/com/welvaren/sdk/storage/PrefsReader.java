/*
 * Reads string-stored values through SharedPrefs and falls back to a caller default. A missing
 * key, invalid arguments, or a key holding a non-string type (getString throws ClassCastException)
 * all yield the default. getBoolean counts only "true" or "1" as true.
 */
package com.welvaren.sdk.storage;

import android.content.Context;

public class PrefsReader {

    public static String getString(Context context, String nameSpace, String key, String defValue) {
        try {
            String result = SharedPrefs.readString(context, nameSpace, key);
            return result != null ? result : defValue;
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean getBoolean(Context context, String nameSpace, String key, boolean defValue) {
        try {
            String result = SharedPrefs.readString(context, nameSpace, key);
            return result != null ? "true".equals(result) || "1".equals(result) : defValue;
        } catch (ClassCastException e) {
            return defValue;
        }
    }

}
