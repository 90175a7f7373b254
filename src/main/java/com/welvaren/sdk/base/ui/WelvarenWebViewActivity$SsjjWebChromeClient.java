/*
 * Handles the main WebView's browser-level callbacks by reading and writing the owning web
 * activity's fields directly. JavaScript alerts become native dialogs, and window.close() ends the
 * activity. window.open() gets a second full-screen WebView that replaces the title-and-page
 * layout until it is closed or backed out of. File inputs park their ValueCallback in one of the
 * activity's static slots and open an image picker with request code 623, and the activity's
 * result handler later answers and clears that slot.
 */
package com.welvaren.sdk.base.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvaren.sdk.log2.DebugLog;
import com.welvaren.sdk.log2.ImageUtils;
import com.welvaren.sdk.StringResources;

class WelvarenWebViewActivity$SsjjWebChromeClient extends WebChromeClient {

	final WelvarenWebViewActivity activity;

	public void onProgressChanged(WebView view, int newProgress) {
	}

	/**
	 * A non-empty message gets a native dialog, and returning true stops the WebView showing its
	 * own. An empty message returns false and leaves the alert to the WebView.
	 */
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		if (message.length() != 0) {
			AlertDialog.Builder b = new AlertDialog.Builder(activity.mActivity);
			b.setTitle(StringResources.getString("\u63D0\u793A")).setMessage(message);
			b.setPositiveButton(StringResources.getString("\u52A0\u8F7D\u9519\u8BEF"), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
			// Cancelling at once lets the script's alert() return without waiting for the button.
			result.cancel();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The page calling window.close() closes the whole activity, not just the view.
	 */
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
		DebugLog.logInfo("43_welvarenWebActivity", "onCloseWindow 1");
		activity.finish();
	}

	/**
	 * Stores the popup in the activity so finish() and cleanWebView can reach it, then makes it
	 * the content view.
	 */
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		DebugLog.logInfo("43_welvarenWebActivity", (new StringBuilder()).append("onCreateWindow,isDialog:").append(isDialog).append(",isUserGesture:").append(isUserGesture).toString());
		activity.mNewCreateWebView = new WebView(activity.mActivity);
		activity.mNewCreateWebView.setVerticalScrollBarEnabled(false);
		activity.mNewCreateWebView.getSettings().setSupportMultipleWindows(true);
		activity.mNewCreateWebView.getSettings().setUseWideViewPort(true);
		activity.mNewCreateWebView.getSettings().setLoadWithOverviewMode(true);
		activity.mNewCreateWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		activity.mNewCreateWebView.setHorizontalScrollBarEnabled(false);
		activity.mNewCreateWebView.getSettings().setDomStorageEnabled(true);
		activity.mNewCreateWebView.getSettings().setAllowFileAccess(true);
		activity.mNewCreateWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		activity.mNewCreateWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		activity.mNewCreateWebView.getSettings().setNeedInitialFocus(false);
		activity.mNewCreateWebView.getSettings().setSaveFormData(false);
		activity.mNewCreateWebView.setWebViewClient(new WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = "";
				if (request.getUrl() != null) {
					url = request.getUrl().toString();
				}
				DebugLog.logInfo("43_welvarenWebActivity", (new StringBuilder()).append("onNewWindow shouldOverrideUrlLoading\uFF1A").append(url).toString());
				if (url.startsWith("welvaren://close")) {
					activity.finish();
					return true;
				}
				if (url.startsWith("market://details")) {
					Intent intent = new Intent();
					intent.setData(Uri.parse(url));
					try {
						activity.mActivity.startActivity(intent);
					} catch (Exception exception) { 
						return true;
					}
					return true;
				} else {
					return false;
				}
			}

		});
		activity.mNewCreateWebView.setWebChromeClient(new WebChromeClient() {

			// The main WebView never left the parent layout, so restoring that layout brings back
			// its page and history.
			public void onCloseWindow(WebView window) {
				super.onCloseWindow(window);
				if (activity.mNewCreateWebView != null) {
					// mWebView is still attached to mParentLinearLayout, so restore the whole layout
					activity.mActivity.setContentView(activity.mParentLinearLayout);
				}
				activity.cleanWebView(activity.mNewCreateWebView);
			}

		});
		activity.mNewCreateWebView.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 4 and 0 are KEYCODE_BACK and ACTION_DOWN. Back steps through the popup's
				// history, and when there is none it tears the popup down and restores the parent
				// layout. Returning true keeps the activity from also handling the key.
				if (event.getAction() == 0 && keyCode == 4) {
					if (activity.mNewCreateWebView != null && activity.mNewCreateWebView.canGoBack()) {
						activity.mNewCreateWebView.goBack();
					} else {
						activity.cleanWebView(activity.mNewCreateWebView);
						if (activity.mParentLinearLayout != null) {
							activity.setActivityContentView(activity.mParentLinearLayout);
						}
					}
					return true;
				} else {
					return false;
				}
			}

		});
		activity.setActivityContentView(activity.mNewCreateWebView);
		// Giving the view to the WebViewTransport and sending the message lets the engine load the
		// opened page into it; with a null obj this hand-off is skipped.
		if (resultMsg.obj != null) {
			((WebView.WebViewTransport) resultMsg.obj).setWebView(activity.mNewCreateWebView);
			resultMsg.sendToTarget();
		}
		return true;
	}

	/**
	 * Returning true commits to answering filePathCallback later, which onWelvarenWebDialogResult
	 * does with a Uri array or null.
	 */
	public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
		WelvarenWebViewActivity.mUploadMessage5 = filePathCallback;
		activity.requestPerAndopenImageSelector(activity.mActivity);
		return true;
	}

	public void openFileChooser(ValueCallback uploadMsg) {
		ImageUtils.pickImage(activity.mActivity, 623);
	}

	/**
	 * The older hooks use separate slots, and the result handler answers each with a single Uri.
	 */
	public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
		WelvarenWebViewActivity.mUploadMessage3 = uploadMsg;
		ImageUtils.pickImage(activity.mActivity, 623);
	}

	public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
		WelvarenWebViewActivity.mUploadMessage4 = uploadMsg;
		ImageUtils.pickImage(activity.mActivity, 623);
	}

	WelvarenWebViewActivity$SsjjWebChromeClient(WelvarenWebViewActivity activity) {
		super();
		this.activity = activity;
	}
}
