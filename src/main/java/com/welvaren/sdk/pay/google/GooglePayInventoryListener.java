/*
 * Handles the answer to the inventory query started by the order-check setup listener; a
 * successful query hands the inventory to the owner, which resends or redeems each purchase the
 * store still holds.
 */
package com.welvaren.sdk.pay.google;

import com.welvaren.billing.util.IabResult;
import com.welvaren.billing.util.Inventory;
import com.welvaren.billing.util.QueryInventoryFinishedListener;
import com.welvaren.sdk.log2.DebugLog;

class GooglePayInventoryListener implements QueryInventoryFinishedListener{
	final SsjjHaiWaiGooglePayVersion1 owner;
	GooglePayInventoryListener(SsjjHaiWaiGooglePayVersion1 o) {
		this.owner = o;
	}
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		DebugLog.logInfo("SsjjGoogle", "Query inventory finished.");

		// Is it a failure?
		if (result.isFailure()) {
			// On failure the owner's inventory handling is skipped, so no leftover purchase is
			// processed in this round.
			Exception e = new Exception(result.getMessage());
			return;
		}
		DebugLog.logInfo("SsjjGoogle", "Query inventory was successful.");
		owner.handleInventory(inventory);
	}
}
