package com.welvaren.sdk.base.data;

import android.content.Context;

/**
 * 登录模块的应用上下文
 */
public class BaseConfig {
    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
