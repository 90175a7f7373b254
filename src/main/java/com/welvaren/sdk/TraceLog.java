package com.welvaren.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 耗时日志：start记下开始时间，mark输出从开始到此步骤的毫秒数
 */
public class TraceLog {
    private static final Map<String, Long> startTimes = new HashMap<String, Long>();

    public static synchronized void start(String tag) {
        startTimes.put(tag, System.currentTimeMillis());
    }

    public static synchronized void mark(String tag, String step) {
        Long start = startTimes.get(tag);
        SdkLogger.log(tag, step + " " + (start == null ? 0 : System.currentTimeMillis() - start) + "ms");
    }
}
