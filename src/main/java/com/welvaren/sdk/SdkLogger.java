package com.welvaren.sdk;

import android.util.Log;

/**
 * SDK日志开关及输出，默认关闭，由"openDebugLog"动作打开
 */
public class SdkLogger {

    public static boolean logEnabled = false;
    public static boolean printEnabled = false;

    public static void setDebugEnabled(boolean enabled) {
        logEnabled = enabled;
        printEnabled = enabled;
    }

    public static void log(String tag, String msg) {
        if (logEnabled)
            Log.d("" + tag, "" + msg);
    }

    public static void info(String tag, String msg) {
        if (logEnabled)
            Log.i("" + tag, "" + msg);
    }
}
