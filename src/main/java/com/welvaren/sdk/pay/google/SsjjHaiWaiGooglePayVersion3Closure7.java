/*
 * Reports a completed purchase to the server once its SKU details arrive. For each SkuDetails it
 * builds fresh request params: common app params, order fields from generateOrderParameter, a JSON
 * payload with price and currency, a signature and a timestamp. It passes them to
 * sendPurchaseOrderLog with a Closure7SendListener, which consumes the purchase and notifies
 * PayDialog.
 */
package com.welvaren.sdk.pay.google;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;

import java.util.List;

import org.json.JSONObject;

class SsjjHaiWaiGooglePayVersion3Closure7
  implements SkuDetailsResponseListener
{
  final SsjjHaiWaiGooglePayVersion3 payVersion;
  final Purchase purchase;
  
  SsjjHaiWaiGooglePayVersion3Closure7(SsjjHaiWaiGooglePayVersion3 paramSsjjHaiWaiGooglePayVersion3, Purchase paramPurchase)
  {
    this.payVersion = paramSsjjHaiWaiGooglePayVersion3;
    this.purchase = paramPurchase;
  }
  
  @Override
  public void onSkuDetailsResponse(BillingResult paramBillingResult, List<SkuDetails> paramList)
  {
    // A nonzero response code drops the report, with no callback or PayDialog notice.
    if (paramBillingResult.getResponseCode() == 0)
    {
      // One report is sent per SkuDetails entry, so an empty list sends nothing.
      for (SkuDetails localSkuDetails : paramList)
      {
        com.welvaren.xutils.http.RequestParams localRequestParams = new com.welvaren.xutils.http.RequestParams();
        JSONObject localJSONObject = new JSONObject();
        try
        {
          // The price is in micros, so 4.99 becomes 4990000.
          localJSONObject.put("original_get_money", localSkuDetails.getPriceAmountMicros());
          localJSONObject.put("original_currency_code", localSkuDetails.getPriceCurrencyCode());
        }
        catch (Exception localException)
        {
          // If putting a field fails, the request is still sent with whatever fields were put.
          localException.printStackTrace();
        }
        // Unix seconds. The same string is signed and sent as timestamp, so both must come from
        // this one value.
        String str = String.valueOf(System.currentTimeMillis() / 1000L);
        LoginManager.appInfo.addCommonParams(localRequestParams);
        this.payVersion.generateOrderParameter(localRequestParams, this.purchase);
        localRequestParams.addQueryStringParameter("payload", localJSONObject.toString());
        // The signature input is the payload JSON, then the client key, then the timestamp, passed
        // through SignUtil.sign and lowercased.
        localRequestParams.addQueryStringParameter("payload_sig", SignUtil.sign(new StringBuffer(localJSONObject.toString()).append(WelvarenSDK.mClientKey).append(str).toString()).toLowerCase());
        localRequestParams.addQueryStringParameter("timestamp", str);
        this.payVersion.sendPurchaseOrderLog(localRequestParams, this.purchase, new SsjjHaiWaiGooglePayVersion3Closure7SendListener(this));
      }
    }
  }
}
