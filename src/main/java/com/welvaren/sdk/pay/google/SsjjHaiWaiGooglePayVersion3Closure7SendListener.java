/*
 * Ends the Closure7 reporting path. On server success it consumes the purchase and tells PayDialog
 * the purchase succeeded. On failure it logs and tells PayDialog it failed.
 */
package com.welvaren.sdk.pay.google;

import com.android.billingclient.api.Purchase;
import com.welvaren.sdk.log2.DebugLog;
import com.welvaren.sdk.pay.PayDialog;

class SsjjHaiWaiGooglePayVersion3Closure7SendListener
  implements SendOrderLogListener
{
  final SsjjHaiWaiGooglePayVersion3Closure7 closure;
  
  SsjjHaiWaiGooglePayVersion3Closure7SendListener(SsjjHaiWaiGooglePayVersion3Closure7 paramClosure)
  {
    this.closure = paramClosure;
  }
  
  @Override
  public void onSendFail(String paramString)
  {
    DebugLog.logInfo("SsjjGoogle", "google wallet充值失败：msg = " + paramString);
    PayDialog.notifyPurchase(false);
  }
  
  @Override
  public void onSendSuccess(Purchase paramPurchase)
  {
    // A null purchase gives no PayDialog notice at all. If consumeAsync throws, the success notice
    // is skipped too, because it comes afterwards.
    if (paramPurchase != null)
    {
      try
      {
        this.closure.payVersion.consumeAsync(paramPurchase);
        DebugLog.logInfo("SsjjGoogle", "google wallet充值成功");
        PayDialog.notifyPurchase(true);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
}
