package com.lanvelor.fnsdk.core.util.cutout;

import android.app.Activity;

/**
 * 在UI线程执行刘海屏适配
 */
public class AdaptCutoutTask implements Runnable {
    private final AbsFNCutoutAdapter adapter;
    private final Activity activity;

    public AdaptCutoutTask(AbsFNCutoutAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void run() {
        adapter.adaptCutout(activity);
    }
}
