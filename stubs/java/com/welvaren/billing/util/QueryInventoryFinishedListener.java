/* Stand-in for the billing helper's QueryInventoryFinishedListener (see IabHelper), not the real one. */
package com.welvaren.billing.util;

public interface QueryInventoryFinishedListener {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
