package com.welvaren.net;

import android.util.Log;

/**
 * SDK调试日志，测试服(setSdkServer debug=true)时输出
 */
public class DebugUtil {

    public static boolean isDebug = false;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void debug(String tag, String msg) {
        if (isDebug)
            Log.d(tag, "" + msg);
    }

    public static void dev(String tag, String msg) {
        if (isDebug)
            Log.v(tag, "" + msg);
    }
}
