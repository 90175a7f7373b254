/*
 * Receives the result of obtaining an item for a purchase; success consumes the purchase through
 * the owner's helper, and failure only logs, leaving the purchase in the store inventory.
 */
package com.welvaren.sdk.pay.google;

import com.welvaren.billing.util.Purchase;
import com.welvaren.sdk.log2.DebugLog;

class SkuObtainCallback implements ObtainCallback{
	final SsjjHaiWaiGooglePayVersion1 owner;
	SkuObtainCallback(SsjjHaiWaiGooglePayVersion1 o) {
		this.owner = o;
	}
	@Override
	public void obtainFailed(String msg) {
			DebugLog.logInfo("SsjjGoogle", "获取道具失败：" + msg);
	}

	@Override
	public void obtainSuc(Object obj) {
			// The result must be a Purchase and the helper must still exist, otherwise nothing is
			// consumed.
			if(owner.billingHelper == null || obj == null || !(obj instanceof Purchase))return;
			DebugLog.logInfo("SsjjGoogle", "获取道具成功...");
			owner.billingHelper.consumeAsync((Purchase)obj, owner.consumeListener);	
	}
}
