/*
 * Runs when setup for a payment finishes: failure shows an alert and reports init failure, while
 * success reports init success, which launches the purchase flow, and then queries inventory for
 * purchases left unfinished.
 */
package com.welvaren.sdk.pay.google;

import com.welvaren.billing.util.IabResult;
import com.welvaren.billing.util.OnIabSetupFinishedListener;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.log2.DebugLog;

class GooglePaySetupListener implements OnIabSetupFinishedListener{
	final SsjjHaiWaiGooglePayVersion1 owner;
	GooglePaySetupListener(SsjjHaiWaiGooglePayVersion1 o) {
		this.owner = o;
	}
	@Override
	public void onIabSetupFinished(IabResult result) {
		DebugLog.logInfo("SsjjGoogle", "Setup finished.");
		
		if (!result.isSuccess()) {
			//Oh noes, there was a problem
			
			SignUtil.alert(owner.context, "Message", "Problem setting up in-app billing: " + result);
			owner.mGoogleWalletCallBack.onInitFailure();
			return;
		}else{
			// The callback was created before setup started, so it is set here; the purchase flow
			// is launched before the inventory query below is issued.
			owner.mGoogleWalletCallBack.onInitSuccess();
		}
		
		//查询库存，处理上次未完成的订单
        owner.billingHelper.queryInventoryAsync(owner.setupInventoryListener);    	
	}
};
