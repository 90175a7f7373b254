package com.welvaren.net;

import android.util.Log;

/**
 * 记录SDK内部捕获的异常
 */
public class ErrorReporter {

    private static final String TAG = "43_Sdk";

    public static void report(Throwable e) {
        if (e != null)
            Log.e(TAG, "sdk error", e);
    }
}
