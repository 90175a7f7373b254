/*
 * Runs when the helper built by the owner's order check finishes setup; on success it queries the
 * store inventory, which reaches the inventory listener and then the owner's handling of leftover
 * purchases.
 */
package com.welvaren.sdk.pay.google;

import com.welvaren.billing.util.IabResult;
import com.welvaren.billing.util.OnIabSetupFinishedListener;
import com.welvaren.sdk.log2.DebugLog;

class GooglePaySetupInventoryQueryListener implements OnIabSetupFinishedListener{
	final SsjjHaiWaiGooglePayVersion1 owner;
	GooglePaySetupInventoryQueryListener(SsjjHaiWaiGooglePayVersion1 o) {
		this.owner = o;
	}
	@Override
	public void onIabSetupFinished(IabResult result) {
		DebugLog.logInfo("SsjjGoogle", "Setup finished.");
		
		// Setup failure ends the check with no callback and no retry.
		if (!result.isSuccess()) {
			Exception e = new Exception(result.getMessage());
			return;
		}
		
		DebugLog.logInfo("SsjjGoogle", "Setup successful. Querying inventory.");
    	owner.billingHelper.queryInventoryAsync(owner.inventoryListener);  	
	}
}
