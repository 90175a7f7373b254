/*
 * Finishes reporting a purchase that just completed. After sku details arrive it records the
 * original price and currency in the owner's payload and builds fresh request parameters from app
 * info and the purchase. It then signs the payload and sends the order, and the server's answer
 * goes to the payment listener, which consumes on success.
 */
package com.welvaren.sdk.pay.google;

import com.welvaren.billing.util.Purchase;
import com.welvaren.billing.util.SkuDetailsListener;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.log2.DebugLog;
import com.welvaren.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseOrderSendCallback implements SkuDetailsListener {
	final SsjjHaiWaiGooglePayVersion1 owner;
	final Purchase purchase;
	
	PurchaseOrderSendCallback(SsjjHaiWaiGooglePayVersion1 o,Purchase purchase){
		this.owner = o;
		this.purchase = purchase;
	}
	
	@Override
	public void onSkuDetails(JSONObject result) {
		try {
			owner.payloadJson = new JSONObject();
			if(result != null){
				owner.payloadJson.put("original_get_money", result.get("original_get_money"));
				owner.payloadJson.put("original_currency_code", result.get("original_currency_code"));
			}
		} catch (JSONException jsone) {}
		
		String timestamp = String.valueOf(System.currentTimeMillis()/1000);
		// Unlike the inventory path, parameters are built here from app info and
		// fillPurchaseParams, which takes token and uid from the current user and callback info
		// from the active trade.
		RequestParams params = new RequestParams();
		LoginManager.appInfo.addToRequest(params);
		//组装参数
		owner.fillPurchaseParams(params , purchase);
		params.addQueryStringParameter("payload" , owner.payloadJson.toString());
		// Signed the same way as the inventory path, as lower-cased sign(payload + client key +
		// timestamp), with the timestamp parameter carrying that same value.
		params.addQueryStringParameter("payload_sig" , SignUtil.sign(new StringBuffer(owner.payloadJson.toString()).append(WelvarenSDK.mClientKey).append(timestamp).toString()).toLowerCase());
		params.addQueryStringParameter("timestamp" , timestamp);
		
		DebugLog.logInfo("SsjjGoogle", "start sendPurchaseOrderLog");
		owner.billingHelper.sendPurchaseOrder(owner.context, null, params, purchase,owner.paymentListener);
	}
}
