/* Stand-in for the billing helper's OnIabPurchaseFinishedListener (see IabHelper), not the real one. */
package com.welvaren.billing.util;

public interface OnIabPurchaseFinishedListener {
    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
