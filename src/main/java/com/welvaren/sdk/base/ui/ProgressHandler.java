package com.welvaren.sdk.base.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程应用ScrollTask算出的内容区上边距
 */
class ProgressHandler extends Handler {

    final ProgressWebView webView;

    ProgressHandler(ProgressWebView webView) {
        super(Looper.getMainLooper());
        this.webView = webView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (webView.contentView != null && webView.contentParams != null) {
            webView.contentParams.topMargin = msg.arg1;
            webView.contentView.setLayoutParams(webView.contentParams);
        }
    }
}
