package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把网页加载进度交给ProgressWebView的进度条
 */
class ChromeClient extends WebChromeClient {

    final ProgressWebView webView;

    final Context context;

    ChromeClient(ProgressWebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        webView.updateProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
