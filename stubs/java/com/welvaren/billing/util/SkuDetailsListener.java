/*
 * Stand-in for the billing helper's SkuDetailsListener (see IabHelper.querySkuDetails), not the real one:
 * gets {"original_get_money", "original_currency_code"}, or null when there are no details.
 */
package com.welvaren.billing.util;

import org.json.JSONObject;

public interface SkuDetailsListener {
    void onSkuDetails(JSONObject result);
}
