/*
 * Handles the store's answer to the purchase flow. A failed purchase is only logged. A successful
 * one is recorded as a tracked event and then either sent to the server with price details through
 * the owner or redeemed directly through the item-obtain call, whose callback consumes it.
 */
package com.welvaren.sdk.pay.google;

import com.welvaren.billing.util.IabResult;
import com.welvaren.billing.util.OnIabPurchaseFinishedListener;
import com.welvaren.billing.util.Purchase;
import com.welvaren.sdk.EventTracker;
import com.welvaren.sdk.log2.DebugLog;

class PurchaseFinishedListener implements OnIabPurchaseFinishedListener {
	final SsjjHaiWaiGooglePayVersion1 owner;
	PurchaseFinishedListener(SsjjHaiWaiGooglePayVersion1 o) {
		this.owner = o;
	}
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		DebugLog.logInfo("SsjjGoogle",
				"Purchase finished1: " + result + ", purchase: " + purchase);
		if (result.isFailure()) {
			DebugLog.logInfo("SsjjGoogle","result" + result);
			return;
		}
		
		DebugLog.logInfo("SsjjGoogle", "verifyDeveloperPayload(purchase)");
		if (!SsjjHaiWaiGooglePayVersion1.verifyPayload(purchase)) {
			DebugLog.logInfo("SsjjGoogle","verifyDeveloperPayload faild");
			return;
		}
		
		DebugLog.logInfo("SsjjGoogle", "verifyDeveloperPayload pass");
		DebugLog.logInfo("SsjjGoogle", "Purchase successful.");
		// The event label is the current time string with a fixed suffix, and a null purchase is
		// recorded as the text null.
		EventTracker.trackEvent(owner.context, GooglePayBase.getTime()+"---1001", "购买成功", (purchase == null ? "null" : purchase.getOrderId()), true);
		
		// isCanDoSendOrder, given the order id, chooses the path: true goes through
		// queryAndSendOrder, which fetches sku details before sending, and false calls obtainSku
		// with the purchase's sku, original JSON, token and signature.
		if(purchase!=null && owner.isCanDoSendOrder(purchase.getOrderId())){
	    	DebugLog.logInfo("SsjjGoogle", "start sendPurchaseOrderLog");
	    	owner.queryAndSendOrder(purchase);
		}else{
			DebugLog.logInfo("SsjjGoogle", "执行获取道具接口");
    		//获取道具
    		owner.obtainSku(purchase, purchase.getSku(), purchase.getOriginalJson(), purchase.getToken(), purchase.getSignature(), owner.skuListener);
		}
	}

}
