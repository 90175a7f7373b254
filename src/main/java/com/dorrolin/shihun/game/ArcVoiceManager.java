package com.dorrolin.shihun.game;

import android.app.Activity;

/**
 * 语音聊天管理。语音SDK不在本工程中，这里只保存Activity和暂停状态。
 */
public class ArcVoiceManager {
    private static Activity mActivity = null;
    private static boolean mPaused = false;

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    public static void onResume() {
        mPaused = false;
    }

    public static void onPause() {
        mPaused = true;
    }
}
