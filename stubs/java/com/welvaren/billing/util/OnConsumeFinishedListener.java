/* Stand-in for the billing helper's OnConsumeFinishedListener (see IabHelper), not the real one. */
package com.welvaren.billing.util;

public interface OnConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, IabResult result);
}
