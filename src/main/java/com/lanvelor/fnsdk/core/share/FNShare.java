package com.lanvelor.fnsdk.core.share;

import android.app.Activity;
import android.util.Log;

/**
 * 分享管理: 加载分享插件并初始化
 */
public class FNShare {
    private static final String TAG = "fnsdk";
    private static final String SHARE_IMPL_CLASS = "com.lanvelor.fnsdk.share.vk.FNShareImpl";

    private static FNShare sInstance;

    private FNShareApi mShareApi;

    private FNShare() {
    }

    public static synchronized FNShare getInstance() {
        if (sInstance == null) {
            sInstance = new FNShare();
        }
        return sInstance;
    }

    public void init(Activity activity) {
        if (mShareApi == null) {
            try {
                Class<?> cls = Class.forName(SHARE_IMPL_CLASS);
                mShareApi = (FNShareApi) cls.newInstance();
            } catch (Exception e) {
                Log.i(TAG, "share plugin " + SHARE_IMPL_CLASS + " not available: " + e);
                return;
            }
        }
        mShareApi.init(activity);
    }
}
