/*
 * Consume callback for one-time products that only logs the outcome. It neither retries nor
 * notifies anyone, so callers learn nothing of a failed consume.
 */
package com.welvaren.sdk.pay.google;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.welvaren.sdk.log2.DebugLog;

class SsjjHaiWaiGooglePayVersion3Closure5
  implements ConsumeResponseListener
{
  final SsjjHaiWaiGooglePayVersion3 payVersion;
  
  SsjjHaiWaiGooglePayVersion3Closure5(SsjjHaiWaiGooglePayVersion3 paramSsjjHaiWaiGooglePayVersion3)
  {
    this.payVersion = paramSsjjHaiWaiGooglePayVersion3;
  }
  
  public void onConsumeResponse(BillingResult paramBillingResult, String paramString)
  {
    // Zero is the billing library's OK response code. The purchase token argument is ignored.
    if (paramBillingResult.getResponseCode() == 0)
    {
      DebugLog.logInfo("SsjjGoogle", "一次性商品消费成功");
      return;
    }
    DebugLog.logInfo("SsjjGoogle", "一次性商品消费失败,code = " + paramBillingResult.getResponseCode());
  }
}
