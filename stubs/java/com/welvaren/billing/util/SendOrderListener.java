/* Stand-in for the billing helper's SendOrderListener (see IabHelper.sendPurchaseOrder), not the real one. */
package com.welvaren.billing.util;

public interface SendOrderListener {
    void onSuccess(Purchase purchase);

    void onFailure(String message);
}
