/*
 * Outcome of reporting a purchase order to the server: failure text, or the purchase.
 */
package com.welvaren.sdk.pay.google;

import com.android.billingclient.api.Purchase;

abstract interface SendOrderLogListener
{
  public abstract void onSendFail(String paramString);
  
  public abstract void onSendSuccess(Purchase paramPurchase);
}
