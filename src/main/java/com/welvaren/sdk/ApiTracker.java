package com.welvaren.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 对外接口的调用记录（次数），写入SDK日志
 */
public class ApiTracker {
    private static final Map<String, Integer> counts = new HashMap<String, Integer>();

    public static synchronized void record(String api) {
        Integer count = counts.get(api);
        count = count == null ? 1 : count + 1;
        counts.put(api, count);
        SdkLogger.log("ApiTracker", api + " #" + count);
    }
}
