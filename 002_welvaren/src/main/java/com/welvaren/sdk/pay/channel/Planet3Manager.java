package com.welvaren.sdk.pay.channel;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.LoadingView;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.g;
import com.welvaren.xutils.d.b.e;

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
		String URL = SdkConfig.baseUrl + "pay/planet3/pay";
		
		b_2 httpClient = new b_2();
		
		g params = new g();
		LoginManager.getInstance();
		LoginManager.appInfo.addParams(params);
		params.b("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.b("callback_info", tradeInfo.callbackInfo);
		
		httpClient.b(e.GET, URL, params, new Planet3Callback(this, loadingView, context));	
	}
}
