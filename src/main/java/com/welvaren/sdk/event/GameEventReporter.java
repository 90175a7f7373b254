package com.welvaren.sdk.event;

import android.content.Context;

/**
 * 帐号的登录、注册事件，记入Facebook应用事件
 */
public class GameEventReporter {
    private static GameEventReporter instance;

    public static GameEventReporter getInstance() {
        if (instance == null) {
            instance = new GameEventReporter();
        }
        return instance;
    }

    public void onLogin(Context context) {
        FacebookTracker.getInstance().trackLogin(context);
    }

    public void onRegister(Context context) {
        FacebookTracker.getInstance().trackRegistration(context);
    }
}
