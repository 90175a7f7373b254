package com.welvaren.sdk.base.login;

import android.content.Context;

import com.welvaren.net.Welvaren;

/**
 * 登录相关日志的上报（由SdkService的动作发起）
 */
public class LoginLogReporter {

    /** 退出游戏：上报尚未发送的在线时长记录 */
    public static final int TYPE_EXIT_SUCCESS = 1;

    public static void report(final Context context, int type) {
        if (type == TYPE_EXIT_SUCCESS) {
            new Thread() {
                @Override
                public void run() {
                    Welvaren.getInstance().sendUserOnlineLog(context);
                }
            }.start();
        }
    }
}
