/*
 * Send listener for Closure8 reports. It consumes the purchase once the server accepts the order,
 * and on failure it only logs, without any PayDialog notice.
 */
package com.welvaren.sdk.pay.google;

import com.android.billingclient.api.Purchase;
import com.welvaren.sdk.log2.DebugLog;

class SsjjHaiWaiGooglePayVersion3Closure8SendListener
  implements SendOrderLogListener
{
  final SsjjHaiWaiGooglePayVersion3Closure8 closure;
  
  SsjjHaiWaiGooglePayVersion3Closure8SendListener(SsjjHaiWaiGooglePayVersion3Closure8 paramClosure)
  {
    this.closure = paramClosure;
  }
  
  @Override
  public void onSendFail(String paramString)
  {
    DebugLog.logInfo("SsjjGoogle", "google wallet充值失败：msg = " + paramString);
  }
  
  @Override
  public void onSendSuccess(Purchase paramPurchase)
  {
    // A null purchase does nothing. An exception from consumeAsync is printed and the success log
    // is skipped.
    if (paramPurchase != null)
    {
      try
      {
        this.closure.payVersion.consumeAsync(paramPurchase);
        DebugLog.logInfo("SsjjGoogle", "google wallet充值成功");
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
}
