package com.welvaren.sdk.pay.channel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.g;
import com.welvaren.xutils.d.b.e;

public class YandexManager {
	private static  YandexManager instance = null;
	ProgressDialog progressDialog;
	static String payUrl;
	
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
    	progressDialog = ProgressDialog.show(context, StringResources
				.getString("請稍後"), StringResources.getString("發送訂單中..."),
				true, false);
		String URL = SdkConfig.baseUrl + "pay/center/pay";
		
		b_2 httpClient = new b_2();

		g params = new g();
		params.b("pay_type_key", "yandex");
		LoginManager.getInstance();
		LoginManager.appInfo.addParams(params);
		params.b("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.b("get_money", amount);
		params.b("callback_info", callbackInfo);
		
		httpClient.b(e.GET, URL, params, new YandexCallback(this, context, dialog));
	}
}
