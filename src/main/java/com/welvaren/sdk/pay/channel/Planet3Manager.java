/*
 * Singleton that asks its own endpoint for SMS payment details and passes the reply to
 * Planet3Callback. Each call creates a fresh LoadingView and hands it straight to the callback, so
 * the singleton keeps no dialog state.
 */
package com.welvaren.sdk.pay.channel;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.LoadingView;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

public class Planet3Manager {
	private static  Planet3Manager instance = null;
	
	public static Planet3Manager getInstance()
	{
		if(instance == null){
			synchronized (Planet3Manager.class) {
				if (instance == null) {
					instance = new Planet3Manager();
				}
			}
		}
		return instance;
	}
	
	public void submitOrder(Context context, WelvarenTradeInfo tradeInfo) {
		LoadingView loadingView = new LoadingView(context);
		if(loadingView != null){
			loadingView.show("正在儲值，請稍後......");
		}
		// A separate endpoint from the pay/center/pay used by the other channels.
		String URL = SdkConfig.baseUrl + "pay/planet3/pay";
		
		HttpUtils httpClient = new HttpUtils();
		
		RequestParams params = new RequestParams();
		LoginManager.getInstance();
		LoginManager.appInfo.addParams(params);
		params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		// Only the login parameters and callback_info are sent, with no amount or currency.
		// tradeInfo must be non-null.
		params.addQueryStringParameter("callback_info", tradeInfo.callbackInfo);
		
		httpClient.send(HttpMethod.GET, URL, params, new Planet3Callback(this, loadingView, context));	
	}
}
