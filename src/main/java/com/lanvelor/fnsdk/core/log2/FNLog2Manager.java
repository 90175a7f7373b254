package com.lanvelor.fnsdk.core.log2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * FN日志的附加字段(did、rawlog2(gaid)、rawlog3(afuid)、sdkver等), 随每条FN日志一起上报
 */
public class FNLog2Manager {
    private static FNLog2Manager sInstance;

    private final Map<String, String> mExtData = new LinkedHashMap<String, String>();

    private FNLog2Manager() {
    }

    public static synchronized FNLog2Manager getInstance() {
        if (sInstance == null) {
            sInstance = new FNLog2Manager();
        }
        return sInstance;
    }

    public synchronized void putExtData(String key, String value) {
        mExtData.put(key, value == null ? "" : value);
    }

    public synchronized Map<String, String> getExtData() {
        return new LinkedHashMap<String, String>(mExtData);
    }
}
