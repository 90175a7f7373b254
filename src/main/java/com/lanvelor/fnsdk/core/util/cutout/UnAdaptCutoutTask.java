package com.lanvelor.fnsdk.core.util.cutout;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

/**
 * 在UI线程取消刘海屏适配: 窗口的刘海区域模式恢复为默认, 完成后回调0
 */
public class UnAdaptCutoutTask implements Runnable {
    private final AbsFNCutoutAdapter adapter;
    private final Activity activity;
    private final SsjjFNListener callback;

    public UnAdaptCutoutTask(AbsFNCutoutAdapter adapter, Activity activity, SsjjFNListener callback) {
        this.adapter = adapter;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            activity.getWindow().setAttributes(lp);
        }
        LogUtil.i("unAdapteCutout");
        if (callback != null) {
            callback.onCallback(0, "", new SsjjFNParams());
        }
    }
}
