/*
 * Receives the inventory queried right after a successful payment setup and passes it to the
 * owner, so purchases left from earlier payments are reported or redeemed while the new purchase
 * flow runs.
 */
package com.welvaren.sdk.pay.google;

import com.welvaren.billing.util.IabResult;
import com.welvaren.billing.util.Inventory;
import com.welvaren.billing.util.QueryInventoryFinishedListener;
import com.welvaren.sdk.log2.DebugLog;

class GooglePaySetupInventoryListener implements QueryInventoryFinishedListener{
	final SsjjHaiWaiGooglePayVersion1 owner;
	GooglePaySetupInventoryListener(SsjjHaiWaiGooglePayVersion1 o) {
		this.owner = o;
	}
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		DebugLog.logInfo("SsjjGoogle", "Query inventory finished.");

		// Is it a failure?
		if (result.isFailure()) {
			// A failed query is dropped without notice, so older purchases are not handled in this
			// payment round.
			return;
		}
		DebugLog.logInfo("SsjjGoogle", "Query inventory was successful.");
		owner.handleInventory(inventory);
	}
}
