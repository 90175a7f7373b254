package com.welvaren.sdk.pay.channel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.g;
import com.welvaren.xutils.d.b.e;

public class CodaPayManager {
	ProgressDialog progressDialog;
	Context context;
	static String payUrl;
	private WelvarenTradeInfo tradeInfo;
	private String clientId;
	
	private static  CodaPayManager instance = null;
	public static CodaPayManager getInstance()
	{
		if(instance == null)
		{
			instance = new CodaPayManager();
		}
		return instance;
	}
	
	public void init(String clientId, Context context, WelvarenTradeInfo tradeInfo){
		this.clientId = clientId;
		this.context = context;
		this.tradeInfo = tradeInfo;
	}
	
	public void submitOrder(String payType, String currencyCode, String amount, Dialog dialog) {
		progressDialog = ProgressDialog.show(context, StringResources
				.getString("請稍候"), StringResources.getString("發送訂單中..."),
				true, false);
		String URL = SdkConfig.baseUrl + "pay/center/pay";
		
		b_2 httpClient = new b_2();

		g params = new g();
		params.b("pay_type_key", "codapay");

		LoginManager.appInfo.addParams(params);
		params.b("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.b("client_id", clientId);
		params.b("server_id", tradeInfo.serverId);
		params.b("get_money", amount);
		params.b("currency_code", currencyCode);
		params.b("pay_type", payType);
		params.b("callback_info", tradeInfo.callbackInfo);
		
		httpClient.b(e.GET, URL, params, new CodaPayCallback(this, dialog));
	}

}
