package com.welvaren.sdk.base.login;

import android.content.Context;

/**
 * 记录绑定过的帐号（游客绑定正式帐号）及绑定时间
 */
class BindAccountStore {
    private static final String PREFS_NAME = "bind_account";
    private final Context context;

    BindAccountStore(Context context) {
        this.context = context;
    }

    void save(String userName) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(userName, System.currentTimeMillis()).apply();
    }
}
