package com.lanvelor.fnsdk.core;

import android.app.Activity;

import java.lang.reflect.Constructor;

/**
 * 特殊接口入口: 交给平台的特殊接口适配器(com.lanvelor.fnsdk.platform.FNSpecialAdapter)处理,
 * 平台不支持的接口回调失败(code 0)
 */
public class SsjjFNSpecial {
    private static final String ADAPTER_CLASS = "com.lanvelor.fnsdk.platform.FNSpecialAdapter";

    private static SsjjFNSpecial sInstance;

    private SsjjFNSpecialAdapter mAdapter;

    private SsjjFNSpecial() {
    }

    public static synchronized SsjjFNSpecial getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNSpecial();
        }
        return sInstance;
    }

    /**
     * SsjjFNSDK.init时调用, 只初始化一次
     */
    public synchronized void init(Activity activity, SsjjFNAdapter fnAdapter) {
        if (mAdapter != null) {
            return;
        }
        try {
            Class<?> cls = Class.forName(ADAPTER_CLASS);
            Constructor<?> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            mAdapter = (SsjjFNSpecialAdapter) ctor.newInstance();
        } catch (Exception e) {
            LogUtil.i("special adapter " + ADAPTER_CLASS + " not available: " + e);
            return;
        }
        mAdapter.init(activity, fnAdapter);
    }

    public boolean isSurportApi(String funcName) {
        return mAdapter != null && funcName != null && mAdapter.isSurportApi(funcName);
    }

    public void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener) {
        if (isSurportApi(funcName)) {
            mAdapter.invoke(activity, funcName, params, listener);
        } else {
            LogUtil.i("not surport api: " + funcName);
            if (listener != null) {
                listener.onCallback(0, "not surport api: " + funcName, new SsjjFNParams());
            }
        }
    }
}
