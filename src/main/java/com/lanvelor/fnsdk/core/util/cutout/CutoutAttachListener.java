package com.lanvelor.fnsdk.core.util.cutout;

import android.app.Activity;
import android.view.View;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

/**
 * 判断刘海屏时窗口还未attach: attach后采集刘海信息, 再回答判断结果(0 有刘海, 1 没有)
 */
public class CutoutAttachListener implements View.OnAttachStateChangeListener {
    private final AbsFNCutoutAdapter adapter;
    private final SsjjFNListener listener;
    private final Activity activity;

    public CutoutAttachListener(AbsFNCutoutAdapter adapter, SsjjFNListener listener, Activity activity) {
        this.adapter = adapter;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        adapter.onAttachedToWindow(activity);
        if (listener != null) {
            listener.onCallback(adapter.getFnDisplayCutout().isDisplayCutout || adapter.hasCutout(activity) ? 0 : 1,
                    "", new SsjjFNParams());
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
