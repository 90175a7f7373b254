/*
 * Singleton that sends a payment order tagged with pay_type_key codapay to the shared pay endpoint
 * and leaves the reply to CodaPayCallback. init stores the client id, context and trade info that
 * submitOrder reads, so init must come first. The progress dialog and context are package-private
 * because the callback uses them to dismiss the dialog and to show toasts and the web dialog.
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

public class CodaPayManager {
	ProgressDialog progressDialog;
	Context context;
	/**
	 * Static, so a single value is shared; the callback writes it on a successful reply.
	 */
	static String payUrl;
	private WelvarenTradeInfo tradeInfo;
	private String clientId;
	
	private static  CodaPayManager instance = null;
	/**
	 * Lazy creation with no locking: the first caller creates the instance, and later callers get
	 * the same one.
	 */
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
		// The dialog cannot be cancelled and is replaced on each call; the callback dismisses
		// whichever dialog this field holds when the reply arrives.
		progressDialog = ProgressDialog.show(context, StringResources
				.getString("請稍候"), StringResources.getString("發送訂單中..."),
				true, false);
		String URL = SdkConfig.baseUrl + "pay/center/pay";
		
		HttpUtils httpClient = new HttpUtils();

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pay_type_key", "codapay");

		LoginManager.appInfo.addParams(params);
		params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		// Sends the client id given to init, not the global one that AbstractPayChannel uses.
		params.addQueryStringParameter("client_id", clientId);
		// Reads tradeInfo from init, so init must have run with non-null trade info.
		params.addQueryStringParameter("server_id", tradeInfo.serverId);
		params.addQueryStringParameter("get_money", amount);
		params.addQueryStringParameter("currency_code", currencyCode);
		params.addQueryStringParameter("pay_type", payType);
		params.addQueryStringParameter("callback_info", tradeInfo.callbackInfo);
		
		httpClient.send(HttpMethod.GET, URL, params, new CodaPayCallback(this, dialog));
	}

}
