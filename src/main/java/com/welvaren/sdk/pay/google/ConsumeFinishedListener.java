/*
 * Receives the result of consuming a purchase through the owner's billing helper and only logs it;
 * consumption is requested after a purchase has been reported to the server or its item obtained.
 */
package com.welvaren.sdk.pay.google;

import com.welvaren.billing.util.IabResult;
import com.welvaren.billing.util.OnConsumeFinishedListener;
import com.welvaren.billing.util.Purchase;
import com.welvaren.sdk.log2.DebugLog;

class ConsumeFinishedListener implements OnConsumeFinishedListener {
	final SsjjHaiWaiGooglePayVersion1 owner;
	ConsumeFinishedListener(SsjjHaiWaiGooglePayVersion1 o) {
		this.owner = o;
	}
	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {

		DebugLog.logInfo("SsjjGoogle", "Consumption finished. Purchase: " + purchase + ", result: " + result);

		// Success adds a second log line; a failed consumption is recorded only by the line above,
		// and nothing here retries it.
		if (result.isSuccess()) {
			DebugLog.logInfo("SsjjGoogle","消费成功");
		}
	}
}
