package com.dorrolin.shihun.game;

import android.app.Activity;

public class SystemUIUtil {
    public static Activity m_activity = null;

    public static void setActivity(Activity activity) {
        m_activity = activity;
    }

    /**
     * 是否内网测试包: 由引擎的内网标记决定, 引擎还没初始化时按外网处理
     */
    public static boolean CheckIsNeiWan() {
        if (!GameApp.s_GameJniInited) {
            return false;
        }
        return GameJNILib.GetIsTestNeiWang();
    }
}
