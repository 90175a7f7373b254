package com.welvaren.sdk.base.login;

import android.app.Activity;
import android.content.Context;

import com.welvaren.net.WelvarenLogoutListener;
import com.welvaren.sdk.WelvarenSDK;

/**
 * 登录会话：登录成功时开始（记录时间），登出时结束并清除当前用户
 */
class LoginSession {
    private static final String PREFS_NAME = "login_session";
    private static Context appContext;

    static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    static void start() {
        if (appContext != null) {
            appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putLong("start", System.currentTimeMillis()).apply();
        }
    }

    static void logout(Activity activity, WelvarenLogoutListener listener) {
        AuthRequestCallback.cancelAll();
        WelvarenSDK.getInstance().facebookLogout();
        WelvarenSDK.getInstance().googleSignOut(activity);
        LoginManager.getInstance().clearCurrentUser();
        if (appContext != null) {
            appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        }
        if (listener != null) {
            listener.onLogout();
        }
    }
}
