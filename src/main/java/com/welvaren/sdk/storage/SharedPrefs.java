/*
 * Gives thin SharedPreferences access by namespace and key. The package-private string pair serves
 * PrefsReader and PrefsWriter, while the public boolean pair is used directly, for example for the
 * AppsFlyer install flag. Invalid arguments make reads return null or the default and make writes
 * do nothing.
 */
package com.welvaren.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.sdk.log2.StringUtils;

public class SharedPrefs {

    static String readString(Context context, String nameSpace, String key) {
        if (context != null && !StringUtils.isEmpty(nameSpace) && !StringUtils.isEmpty(key)) {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences pf = context.getSharedPreferences(nameSpace, 0);
            return pf.getString(key, null);
        }
        return null;
    }

    static void writeString(Context context, String nameSpace, String key, String value) {
        if (context != null && !StringUtils.isEmpty(nameSpace) && !StringUtils.isEmpty(key) && value != null) {
            SharedPreferences pf = context.getSharedPreferences(nameSpace, 0);
            SharedPreferences.Editor editor = pf.edit();
            editor.putString(key, value);
            // apply updates the in-memory value at once and writes to disk in the background, so a
            // read right after sees the new value.
            editor.apply();
        }
    }

    public static boolean readBoolean(Context context, String nameSpace, String key, boolean defValue) {
        if (context != null && StringUtils.isUsable(nameSpace) && StringUtils.isUsable(key)) {
            SharedPreferences pf = context.getSharedPreferences(nameSpace, 0);
            // A key that already holds a string, as PrefsWriter stores, makes getBoolean throw
            // ClassCastException, which is not caught here.
            return pf.getBoolean(key, defValue);
        } else {
            return defValue;
        }
    }

    public static void writeBoolean(Context context, String nameSpace, String key, boolean value) {
        if (context != null && StringUtils.isUsable(nameSpace) && StringUtils.isUsable(key)) {
            SharedPreferences pf = context.getSharedPreferences(nameSpace, 0);
            SharedPreferences.Editor editor = pf.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }


}
