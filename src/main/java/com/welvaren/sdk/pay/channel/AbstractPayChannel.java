/*
 * Base class for payment channels that request a payment from the server. requestPayment shows a
 * blocking progress dialog, then builds a GET request from the shared login parameters plus the
 * subclass's own. It sends the request with a PayChannelCallback, which later calls handleResponse
 * and dismissProgress. Subclasses supply the URL, the extra parameters and the response handling.
 */
package com.welvaren.sdk.pay.channel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

import org.json.JSONObject;

public abstract class AbstractPayChannel {
	/**
	 * Set by each requestPayment call and read by dismissProgress, so a second request sent before
	 * the first reply replaces the reference to the earlier dialog.
	 */
	private ProgressDialog progressDialog;
	
	public void requestPayment(Context context, Dialog dialog) {
		// The dialog is indeterminate and cannot be cancelled by the user, so it stays until
		// dismissProgress runs.
		progressDialog = ProgressDialog.show(context, StringResources
				.getString("請稍後"), StringResources.getString("發送訂單中..."),
				true, false);
		String URL = getRequestUrl();
		if (URL != null) {
			HttpUtils httpClient = new HttpUtils();
			
			RequestParams params = new RequestParams();
			LoginManager.appInfo.addParams(params);
			// A logged-in current user is required, because its access token is read directly.
			params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
			params.addQueryStringParameter("client_id", WelvarenSDK.mClientId);
			// Subclass parameters are added after the shared ones.
			addParams(params);
			
			httpClient.send(HttpMethod.GET, URL, params, new PayChannelCallback(this, dialog, context));
		}
	}
	
	/**
	 * These abstract methods are package-private, so subclasses must live in this package.
	 */
	abstract void addParams(RequestParams params);
	
	abstract String getRequestUrl();
	
	abstract void handleResponse(JSONObject jsonObject);
	
	protected void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}
}
