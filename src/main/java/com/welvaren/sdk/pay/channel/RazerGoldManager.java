/*
 * Singleton that sends an order to its own endpoint and hands the reply to RazerGoldCallback. init
 * must run first: it stores the context, trade info, channel id, amount and currency that
 * submitOrder sends, and it derives the product name the callback shows. The context, progress
 * dialog and product name are package-private for the callback. All of this state stays on the
 * singleton between orders.
 */
package com.welvaren.sdk.pay.channel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

public class RazerGoldManager {
	private static RazerGoldManager instance = null;
	ProgressDialog progressDialog;
	Context context;
	static String payUrl;
	private WelvarenTradeInfo tradeInfo;
	
	/**
	 * These fields stay empty until init, and submitOrder also reads tradeInfo and context, so it
	 * needs init first.
	 */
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
	
	/**
	 * Only ids "1" and "3" set a name; any other id leaves productName unchanged. For example,
	 * init with "3" and then with "2" keeps the "3" name, whose suffix comes from StringResources.
	 */
	private void initProductName(String paymentChannelId) {
		if ("1".equals(paymentChannelId)) {
			productName = "Razer Gold Wallet Cash In Cyberspace";
		} else if ("3".equals(paymentChannelId)) {
			productName = " Razer Gold PIN Direct " + StringResources.getString("儲值");
		}
	}
	
	public void submitOrder( Dialog dialog) {
		// Replaced on each call; the callback dismisses whichever dialog this field holds when the
		// reply arrives.
		progressDialog = ProgressDialog.show(context, StringResources
				.getString("請稍後"), StringResources.getString("發送訂單中..."),
				true, false);
		String URL = SdkConfig.baseUrl + "pay/gmol/pay";
		
		HttpUtils httpClient = new HttpUtils();

		RequestParams params = new RequestParams();
		LoginManager.getInstance();

		LoginManager.appInfo.addParams(params);
		params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.addQueryStringParameter("payment_channel_id", paymentChannelId);
		params.addQueryStringParameter("amount", amount);
		// This endpoint uses the keys amount and currencyCode, where the shared endpoint uses
		// get_money and currency_code.
		params.addQueryStringParameter("currencyCode", currencyCode);
		params.addQueryStringParameter("callback_info", tradeInfo.callbackInfo);
		
		httpClient.send(HttpMethod.GET, URL, params, new RazerGoldCallback(this, dialog));
	}
}
