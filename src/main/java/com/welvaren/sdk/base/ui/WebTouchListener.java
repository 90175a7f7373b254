package com.welvaren.sdk.base.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸网页时取得焦点，使对话框中的网页输入框能弹出键盘
 */
class WebTouchListener implements View.OnTouchListener {

    final ProgressWebView webView;

    WebTouchListener(ProgressWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !v.hasFocus()) {
            v.requestFocus();
        }
        return false;
    }
}
