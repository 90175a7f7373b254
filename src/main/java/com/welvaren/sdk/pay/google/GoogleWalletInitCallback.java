/*
 * Starts the purchase flow once billing setup succeeds, tagging it with a developer payload that
 * packs the item, time, callback info, token, uid, server id and role level joined by the _SSJJ_
 * marker; failure does nothing.
 */
package com.welvaren.sdk.pay.google;

import android.app.Activity;

import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;

class GoogleWalletInitCallback implements InitCallback{
	final SsjjHaiWaiGooglePayVersion1 owner;
	GoogleWalletInitCallback(SsjjHaiWaiGooglePayVersion1 o) {
		this.owner = o;
	}
	@Override
	public void onInitFailure() {
		
	}
	@Override
	public void onInitSuccess() {
		String devPayload = "";
		String token = LoginManager.getInstance().getCurrentUser().token;
		String uid = LoginManager.getInstance().getCurrentUser().uid; 
		if(owner.tradeInfo != null){
			// Example: sku gem1, callback cb, token t, uid 7, server 3, level 20 gives
			// ssjj_order_payload_gem1_<millis>_SSJJ_cb_SSJJ_t_SSJJ_7_SSJJ_3_SSJJ_20, which
			// fillPayloadParams later splits back into indexes 1 to 5.
			devPayload = "ssjj_order_payload_"+ owner.tradeInfo.sku + "_"+ System.currentTimeMillis()
					+ "_SSJJ_" + owner.tradeInfo.callbackInfo + "_SSJJ_" + token + "_SSJJ_" + uid + "_SSJJ_" + 
					DeviceInfo.getInstance(owner.context).serverId + "_SSJJ_" + owner.tradeInfo.roleLevel;
		}
		
		// The purchase screen needs an Activity; with any other context nothing is launched.
		if (owner.context instanceof Activity &&
				owner.billingHelper != null) {
			//我们在这里我们调用了dopurichase一个重载方法视图处理我们自己的逻辑
			owner.billingHelper.launchPurchaseFlow((android.app.Activity) owner.context,
	                owner.tradeInfo.sku, 10001, owner.purchaseListener, devPayload);
		}
	}
}
