package com.welvaren.sdk.common.log;

import com.welvaren.sdk.SdkLogger;

public class LogUtil {
    public static void info(String tag, String msg) {
        SdkLogger.log(tag, msg);
    }
}
