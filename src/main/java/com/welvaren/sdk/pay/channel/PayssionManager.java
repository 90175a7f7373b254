/*
 * Singleton that sends an order tagged with pay_type_key payssion to the shared pay endpoint and
 * hands the reply to PayssionCallback. Unlike the init-based managers, every input arrives as a
 * submitOrder argument. The only shared state is the progress dialog and the static payment URL,
 * which the callback reads and writes.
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

public class PayssionManager {
	private static  PayssionManager instance = null;
	ProgressDialog progressDialog;
	static String payUrl;
	
	/**
	 * Double-checked creation: the lock is taken only while no instance exists yet.
	 */
	public static PayssionManager getInstance()
	{
		if(instance == null){
			synchronized (PayssionManager.class) {
				if (instance == null) {
					instance = new PayssionManager();
				}
			}
		}
		return instance;
	}
    public void submitOrder(Context context, String pmId, String amount, String currencyCode, String callbackInfo, Dialog dialog) {
    	// Stored on the singleton, so the callback dismisses the dialog opened by the latest call.
    	progressDialog = ProgressDialog.show(context, StringResources
				.getString("請稍後"), StringResources.getString("發送訂單中..."),
				true, false);
		String URL = SdkConfig.baseUrl + "pay/center/pay";
		
		HttpUtils httpClient = new HttpUtils();

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pay_type_key", "payssion");
		LoginManager.appInfo.addParams(params);
		// This channel sends no client_id, unlike AbstractPayChannel and CodaPayManager.
		params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.addQueryStringParameter("pm_id", pmId);
		params.addQueryStringParameter("get_money", amount);
		// When currencyCode is null the key is left out entirely instead of being sent empty.
		if (currencyCode != null) {
			params.addQueryStringParameter("currency_code", currencyCode);
		}
		params.addQueryStringParameter("callback_info", callbackInfo);
		
		httpClient.send(HttpMethod.GET, URL, params, new PayssionCallback(this, context, dialog));	
    }
}
