package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * 特殊接口适配器基类. 各平台(com.lanvelor.fnsdk.platform.FNSpecialAdapter)实现自己支持的接口
 */
public abstract class SsjjFNSpecialAdapter {
    protected Activity mActivity;
    protected SsjjFNAdapter mFNAdapter;

    public void init(Activity activity, SsjjFNAdapter fnAdapter) {
        mActivity = activity;
        mFNAdapter = fnAdapter;
    }

    public abstract boolean isSurportApi(String funcName);

    public abstract void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener);
}
