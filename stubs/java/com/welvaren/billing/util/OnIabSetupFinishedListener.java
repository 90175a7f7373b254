/* Stand-in for the billing helper's OnIabSetupFinishedListener (see IabHelper), not the real one. */
package com.welvaren.billing.util;

public interface OnIabSetupFinishedListener {
    void onIabSetupFinished(IabResult result);
}
