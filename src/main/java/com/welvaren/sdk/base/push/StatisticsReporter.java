package com.welvaren.sdk.base.push;

import android.content.Context;

import com.welvaren.sdk.base.util.LogUtil2;

/**
 * 推送环节的统计记录（2000开始发送点击日志，2001发送结果）
 */
public class StatisticsReporter {
    public static void report(Context context, String code, String tag, String message) {
        LogUtil2.info(PushManager.TAG, code + " " + tag + " " + message);
    }
}
