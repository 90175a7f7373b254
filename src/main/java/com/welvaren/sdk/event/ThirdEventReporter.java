package com.welvaren.sdk.event;

/**
 * 帐号的登录、注册事件，记入Adjust
 */
public class ThirdEventReporter {
    private static ThirdEventReporter instance;

    public static ThirdEventReporter getInstance() {
        if (instance == null) {
            instance = new ThirdEventReporter();
        }
        return instance;
    }

    public void onLogin() {
        AdjustTracker.getInstance().trackLogin();
    }

    public void onRegister() {
        AdjustTracker.getInstance().trackRegister();
    }
}
