/*
 * Adapter that forwards a Google Play Billing SKU details response unchanged to another listener.
 * It also keeps a reference to the SsjjHaiWaiGooglePayVersion3 it was created for.
 */
package com.welvaren.sdk.pay.google;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SsjjHaiWaiGooglePayVersion3Closure4
  implements SkuDetailsResponseListener
{
  final SsjjHaiWaiGooglePayVersion3 payVersion;
  final SkuDetailsResponseListener listener;
  
  SsjjHaiWaiGooglePayVersion3Closure4(SsjjHaiWaiGooglePayVersion3 paramSsjjHaiWaiGooglePayVersion3, SkuDetailsResponseListener paramSkuDetailsResponseListener)
  {
    this.payVersion = paramSsjjHaiWaiGooglePayVersion3;
    this.listener = paramSkuDetailsResponseListener;
  }
  
  @Override
  public void onSkuDetailsResponse(BillingResult paramBillingResult, List<SkuDetails> paramList)
  {
    // Both arguments pass through as received, so any null checks fall to the wrapped listener,
    // which must itself be non-null.
    this.listener.onSkuDetailsResponse(paramBillingResult, paramList);
  }
}
