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

public class PayssionManager {
	private static  PayssionManager instance = null;
	ProgressDialog progressDialog;
	static String payUrl;
	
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
    	progressDialog = ProgressDialog.show(context, StringResources
				.getString("請稍後"), StringResources.getString("發送訂單中..."),
				true, false);
		String URL = SdkConfig.baseUrl + "pay/center/pay";
		
		b_2 httpClient = new b_2();

		g params = new g();
		params.b("pay_type_key", "payssion");
		LoginManager.appInfo.addParams(params);
		params.b("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.b("pm_id", pmId);
		params.b("get_money", amount);
		if (currencyCode != null) {
			params.b("currency_code", currencyCode);
		}
		params.b("callback_info", callbackInfo);
		
		httpClient.b(e.GET, URL, params, new PayssionCallback(this, context, dialog));	
    }
}
