package com.welvaren.sdk.base.advertising;

import android.app.Activity;

/**
 * 激励视频广告：登录后用当前Activity初始化
 */
public class WelvarenAdManager {
    private static WelvarenAdManager instance;
    private Activity activity;

    public static WelvarenAdManager getInstance() {
        if (instance == null) {
            instance = new WelvarenAdManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }
}
