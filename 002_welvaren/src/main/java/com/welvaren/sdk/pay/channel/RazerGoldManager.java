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

public class RazerGoldManager {
	private static RazerGoldManager instance = null;
	ProgressDialog progressDialog;
	Context context;
	static String payUrl;
	private WelvarenTradeInfo tradeInfo;
	
	private String paymentChannelId = "";
	
	private String currencyCode = "";
	
	private String amount = "";

	String productName = "";
	
	public static RazerGoldManager getInstance() {
		if (instance == null) {
			synchronized (RazerGoldManager.class) {
				if (instance == null) {
					instance = new RazerGoldManager();
				}
			}
		}
		return instance;
	}
	
	public void init(Context context, WelvarenTradeInfo tradeInfo, String paymentChannelId, String amount, String currencyCode) {
		this.context = context;
		this.tradeInfo = tradeInfo;
		this.paymentChannelId = paymentChannelId;
		this.amount = amount;
		this.currencyCode = currencyCode;
		
		initProductName(paymentChannelId);
	}
	
	private void initProductName(String paymentChannelId) {
		if ("1".equals(paymentChannelId)) {
			productName = "Razer Gold Wallet Cash In Cyberspace";
		} else if ("3".equals(paymentChannelId)) {
			productName = " Razer Gold PIN Direct " + StringResources.getString("儲值");
		}
	}
	
	public void submitOrder( Dialog dialog) {
		progressDialog = ProgressDialog.show(context, StringResources
				.getString("請稍後"), StringResources.getString("發送訂單中..."),
				true, false);
		String URL = SdkConfig.baseUrl + "pay/gmol/pay";
		
		b_2 httpClient = new b_2();

		g params = new g();
		LoginManager.getInstance();

		LoginManager.appInfo.addParams(params);
		params.b("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.b("payment_channel_id", paymentChannelId);
		params.b("amount", amount);
		params.b("currencyCode", currencyCode);
		params.b("callback_info", tradeInfo.callbackInfo);
		
		httpClient.b(e.GET, URL, params, new RazerGoldCallback(this, dialog));
	}
}
