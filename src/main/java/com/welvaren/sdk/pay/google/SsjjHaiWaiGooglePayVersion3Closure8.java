/*
 * Sends the same order report as Closure7, but it fills in a RequestParams the caller already
 * built instead of creating new ones per SKU. Its send listener consumes the purchase without
 * notifying PayDialog. Only a zero response code leads to a report, and other codes return
 * silently.
 */
package com.welvaren.sdk.pay.google;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.WelvarenSDK;

import java.util.List;

import org.json.JSONObject;

class SsjjHaiWaiGooglePayVersion3Closure8
  implements SkuDetailsResponseListener
{
  final SsjjHaiWaiGooglePayVersion3 payVersion;
  final com.welvaren.xutils.http.RequestParams parameter;
  final Purchase purchase;
  
  SsjjHaiWaiGooglePayVersion3Closure8(SsjjHaiWaiGooglePayVersion3 paramSsjjHaiWaiGooglePayVersion3, com.welvaren.xutils.http.RequestParams paramRequestParams, Purchase paramPurchase)
  {
    this.payVersion = paramSsjjHaiWaiGooglePayVersion3;
    this.parameter = paramRequestParams;
    this.purchase = paramPurchase;
  }
  
  @Override
  public void onSkuDetailsResponse(BillingResult paramBillingResult, List<SkuDetails> paramList)
  {
    if (paramBillingResult.getResponseCode() == 0)
    {
      // Each SkuDetails adds payload, payload_sig and timestamp to the one parameter object held
      // by this closure, then sends it.
      for (SkuDetails localSkuDetails : paramList)
      {
        JSONObject localJSONObject = new JSONObject();
        try
        {
          // The price is in micros, so 4.99 becomes 4990000. If putting a field fails, the request
          // still goes out with the fields that were put.
          localJSONObject.put("original_get_money", localSkuDetails.getPriceAmountMicros());
          localJSONObject.put("original_currency_code", localSkuDetails.getPriceCurrencyCode());
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        // Unix seconds, used both inside the signature and as the timestamp parameter.
        String str = String.valueOf(System.currentTimeMillis() / 1000L);
        this.parameter.addQueryStringParameter("payload", localJSONObject.toString());
        // The signature input is the payload JSON, then the client key, then the timestamp, passed
        // through SignUtil.sign and lowercased.
        this.parameter.addQueryStringParameter("payload_sig", SignUtil.sign(new StringBuilder(localJSONObject.toString()).append(WelvarenSDK.mClientKey).append(str).toString()).toLowerCase());
        this.parameter.addQueryStringParameter("timestamp", str);
        this.payVersion.sendPurchaseOrderLog(this.parameter, this.purchase, new SsjjHaiWaiGooglePayVersion3Closure8SendListener(this));
      }
    }
  }
}
