/*
 * Stand-in for the SDK's copy of Google's in-app billing v3 helper (com.welvaren.billing.util.IabHelper, with its
 * extra querySkuDetails/sendPurchaseOrder), not the real one: there is no Play billing service here, so setup,
 * inventory, purchase and consume all answer "billing unavailable" and nothing is ever paid. The SDK's
 * listeners are called on the main looper, as the helper does.
 */
package com.welvaren.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.welvaren.xutils.http.RequestParams;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private final Handler main = new Handler(Looper.getMainLooper());

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    private static IabResult unavailable() {
        return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        main.post(new Runnable() {
            public void run() {
                listener.onIabSetupFinished(unavailable());
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        main.post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(unavailable(), new Inventory());
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData) {
        main.post(new Runnable() {
            public void run() {
                listener.onIabPurchaseFinished(unavailable(), null);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        main.post(new Runnable() {
            public void run() {
                listener.onConsumeFinished(purchase, unavailable());
            }
        });
    }

    /** The product's price for the order log; with no billing service there are no product details. */
    public void querySkuDetails(String sku, final SkuDetailsListener listener) {
        main.post(new Runnable() {
            public void run() {
                listener.onSkuDetails(null);
            }
        });
    }

    /** Reports a purchase to the order server; with no billing service no purchase exists to report. */
    public void sendPurchaseOrder(Context context, Object unused, RequestParams params, Purchase purchase,
                                  final SendOrderListener listener) {
        main.post(new Runnable() {
            public void run() {
                listener.onFailure(unavailable().getMessage());
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
