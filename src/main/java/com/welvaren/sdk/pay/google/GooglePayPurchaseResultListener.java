/*
 * Reacts to the server's answer after a purchase order is sent: on success it asks the owner's
 * helper to consume the purchase, and on failure it only logs, leaving the purchase unconsumed.
 */
package com.welvaren.sdk.pay.google;

import com.welvaren.billing.util.Purchase;
import com.welvaren.billing.util.SendOrderListener;
import com.welvaren.sdk.log2.DebugLog;

class GooglePayPurchaseResultListener implements SendOrderListener {
	final SsjjHaiWaiGooglePayVersion1 owner;
	GooglePayPurchaseResultListener(SsjjHaiWaiGooglePayVersion1 o) {
		this.owner = o;
	}
	@Override
	public void onSuccess(Purchase purchase) {
		// Skipped when the helper has been disposed, since consumption needs a live helper.
		if (purchase != null && owner.billingHelper != null){
			//执行消耗接口
			owner.billingHelper.consumeAsync(purchase, owner.consumeListener);
			DebugLog.logInfo("SsjjGoogle", "google wallet充值成功");
		}
	}
	@Override
	public void onFailure(String msg) {
		DebugLog.logInfo("SsjjGoogle", "google wallet充值失败");
	}
}
