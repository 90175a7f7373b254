/*
 * Singleton that sends an order tagged with pay_type_key yandex to the shared pay endpoint and
 * hands the reply to YandexCallback. Apart from the login parameters, only the amount and
 * callback_info are sent, with no currency or client id. The context arrives on each call, and the
 * progress dialog and static URL are the only state shared with the callback.
 */
package com.welvaren.sdk.pay.channel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

public class YandexManager {
	private static  YandexManager instance = null;
	ProgressDialog progressDialog;
	static String payUrl;
	
	/**
	 * Double-checked creation: the lock is taken only while no instance exists yet.
	 */
	public static YandexManager getInstance()
	{
		if(instance == null){
			synchronized (YandexManager.class) {
				if (instance == null) {
					instance = new YandexManager();
				}
			}
		}
		return instance;
	}
	
    public void submitOrder(Context context, String amount, String callbackInfo, Dialog dialog) {
    	// Stored on the singleton, so the callback dismisses the dialog opened by the latest call.
    	progressDialog = ProgressDialog.show(context, StringResources
				.getString("請稍後"), StringResources.getString("發送訂單中..."),
				true, false);
		String URL = SdkConfig.baseUrl + "pay/center/pay";
		
		HttpUtils httpClient = new HttpUtils();

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pay_type_key", "yandex");
		LoginManager.getInstance();
		LoginManager.appInfo.addParams(params);
		// A logged-in current user is required, because its access token is read directly.
		params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.addQueryStringParameter("get_money", amount);
		params.addQueryStringParameter("callback_info", callbackInfo);
		
		httpClient.send(HttpMethod.GET, URL, params, new YandexCallback(this, context, dialog));
	}
}
