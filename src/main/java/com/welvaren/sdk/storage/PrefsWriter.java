/*
 * Writes every value as a string through SharedPrefs, so putBoolean stores "true" or "false" for
 * PrefsReader.getBoolean to read back. saveString is synchronized across callers. It drops writes
 * with a null context or value, or with a namespace or key rejected by StringUtils.isEmpty, and
 * swallows any exception.
 */
package com.welvaren.sdk.storage;

import android.content.Context;

import com.welvaren.sdk.log2.StringUtils;

public class PrefsWriter {

    public static void putString(Context context, String nameSpace, String key, String value) {
        saveString(context, nameSpace, key, value);
    }

    public static void putBoolean(Context context, String nameSpace, String key, boolean value) {
        saveString(context, nameSpace, key, String.valueOf(value));
    }

    private static synchronized void saveString(Context context, String nameSpace, String key, String value) {
        if (context != null && !StringUtils.isEmpty(nameSpace) && !StringUtils.isEmpty(key) && value != null) {
            try {
                SharedPrefs.writeString(context, nameSpace, key, value);
            } catch (Exception e) {
            }
        }
    }
}
