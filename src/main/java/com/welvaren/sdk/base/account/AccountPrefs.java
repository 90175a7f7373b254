package com.welvaren.sdk.base.account;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地数据库的文件名和目录，保存在子类指定的SharedPreferences中
 */
public abstract class AccountPrefs {

    private static final String KEY_DB_NAME = "db_name";
    private static final String KEY_DB_PATH = "db_path";

    public abstract String getPrefsName();

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    }

    public String getDbName(Context context) {
        return prefs(context).getString(KEY_DB_NAME, "");
    }

    public void setDbName(Context context, String name) {
        prefs(context).edit().putString(KEY_DB_NAME, name).apply();
    }

    public String getDbPath(Context context) {
        return prefs(context).getString(KEY_DB_PATH, "");
    }

    public void setDbPath(Context context, String path) {
        prefs(context).edit().putString(KEY_DB_PATH, path).apply();
    }
}
