/*
 * ObtainCallback used after a promo redemption: on success it consumes the purchase through
 * SsjjHaiWaiGooglePayVersion3, on failure it only logs the message.
 */
package com.welvaren.sdk.pay.google;

import com.android.billingclient.api.Purchase;
import com.welvaren.sdk.log2.DebugLog;

class SsjjHaiWaiGooglePayVersion3Closure6
  implements ObtainCallback
{
  final SsjjHaiWaiGooglePayVersion3 payVersion;
  
  SsjjHaiWaiGooglePayVersion3Closure6(SsjjHaiWaiGooglePayVersion3 paramSsjjHaiWaiGooglePayVersion3)
  {
    this.payVersion = paramSsjjHaiWaiGooglePayVersion3;
  }
  
  @Override
  public void obtainFailed(String paramString)
  {
    DebugLog.logInfo("SsjjGoogle", "获取道具失败：" + paramString);
  }
  
  @Override
  public void obtainSuc(Object paramObject)
  {
    // Payloads that are null or not a Purchase are ignored without a log, so nothing is consumed.
    if ((paramObject != null) && ((paramObject instanceof Purchase)))
    {
      DebugLog.logInfo("SsjjGoogle", "获取道具成功...");
      this.payVersion.consumeAsync((Purchase)paramObject);
    }
  }
}
