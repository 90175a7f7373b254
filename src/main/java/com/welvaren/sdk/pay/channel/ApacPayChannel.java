/*
 * Payment channel that asks the shared pay endpoint for a hosted payment page and shows that page
 * in a web dialog. init must run before requestPayment, because addParams and handleResponse read
 * the stored amount, trade info and context. The currency is fixed to one code.
 */
package com.welvaren.sdk.pay.channel;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.base.ui.LoginWebDialog;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.sdk.log2.DebugLog;
import com.welvaren.xutils.http.RequestParams;

import org.json.JSONObject;

public class ApacPayChannel extends AbstractPayChannel {
	
	private Context context;
	
	private String amount;
	
	private WelvarenTradeInfo tradeInfo;
	
	private void logMessage(String msg) {
		DebugLog.logInfo("43_apacpay", msg);
	}
	
	public void init(Context context, String amount, WelvarenTradeInfo tradeInfo) {
		this.amount = amount;
		this.context = context;
		this.tradeInfo = tradeInfo;
	}

	@Override
	void addParams(RequestParams params) {
		// If init was not called or was given nulls, no channel parameters are added, but the
		// request is still sent with the shared ones only.
		if (amount == null || tradeInfo == null) return;
		params.addQueryStringParameter("pay_type_key", "apacpay");
		params.addQueryStringParameter("get_money", amount);
		params.addQueryStringParameter("currency_code", "TWD");
		params.addQueryStringParameter("callback_info", tradeInfo.callbackInfo);
		params.addQueryStringParameter("server_id", tradeInfo.serverId);
	}

	@Override
	String getRequestUrl() {
		return SdkConfig.baseUrl + "pay/center/pay";
	}

	@Override
	void handleResponse(JSONObject jsonObject) {
		try {
			// getInt throws when code is missing or not numeric, and the catch below logs that. A
			// non-zero code does nothing here; PayChannelCallback dismisses the progress dialog
			// afterwards.
			if (jsonObject != null && jsonObject.getInt("code") == 0){
				dismissProgress();
				String url = jsonObject.getString("result");
				// An empty result is only logged, so no page is shown.
				if (!StringUtil.isEmpty(url)) {
					logMessage("ApacPay Url:" + url);
					LoginWebDialog loginWebDialog = new LoginWebDialog(context, url, null);
					loginWebDialog.show("ApacPay", "Visa/Master(信用卡)");
				} else {
					logMessage("下发的支付URL为空");
				}
			}
		} catch (Exception e) {
			logMessage("解析服务器信息失败...");
			e.printStackTrace();
		}
	}

}
