package com.welvaren.sdk.base.ui;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvaren.sdk.log2.DebugLog;

class WelvarenWebViewActivity$SsjjLoginWebViewClient extends WebViewClient {

	final WelvarenWebViewActivity activity;

	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		// Starts empty, so a request with no URI falls through to normal loading.
		String url = "";
		if (request.getUrl() != null) {
			url = request.getUrl().toString();
		}
		DebugLog.logInfo("43_welvarenWebActivity", (new StringBuilder()).append("shouldOverrideUrlLoading\uFF1A").append(url).toString());
		if (url.startsWith("welvaren://close")) {
			activity.finish();
			return true;
		} else {
			return false;
		}
	}

	WelvarenWebViewActivity$SsjjLoginWebViewClient(WelvarenWebViewActivity activity) {
		super();
		this.activity = activity;
	}
}
