/*
 * Runnable that reports a purchase order to the server. It tracks an event with code 1002, then
 * sends a GET with the prepared params to the sdk_order_success endpoint. Closure9OrderCallback
 * turns the reply into onSendSuccess or onSendFail on the listener.
 */
package com.welvaren.sdk.pay.google;

import com.android.billingclient.api.Purchase;
import com.welvaren.sdk.EventTracker;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.log2.DebugLog;
import com.welvaren.xutils.HttpUtils;

class SsjjHaiWaiGooglePayVersion3Closure9
  implements Runnable
{
  final SsjjHaiWaiGooglePayVersion3 payVersion;
  final Purchase purchase;
  final com.welvaren.xutils.http.RequestParams postParams;
  final SendOrderLogListener listener;
  
  SsjjHaiWaiGooglePayVersion3Closure9(SsjjHaiWaiGooglePayVersion3 paramSsjjHaiWaiGooglePayVersion3, Purchase paramPurchase, com.welvaren.xutils.http.RequestParams paramRequestParams, SendOrderLogListener paramSendOrderLogListener)
  {
    this.payVersion = paramSsjjHaiWaiGooglePayVersion3;
    this.purchase = paramPurchase;
    this.postParams = paramRequestParams;
    this.listener = paramSendOrderLogListener;
  }
  
  @Override
  public void run()
  {
    String str = SdkConfig.baseUrl + "pay/gwallet/sdk_order_success";
    DebugLog.logInfo("google wallet", str);
    // The event key is getTime() followed by "---1002". A null purchase is tracked with the order
    // id "null".
    EventTracker.track(this.payVersion.mContext, GooglePayBase.getTime() + "---" + "1002", "發送訂單到平臺", this.purchase == null ? "null" : this.purchase.getOrderId(), true);
    // Asynchronous: run returns before the reply arrives, and the listener is called from the
    // callback.
    new HttpUtils().send(com.welvaren.xutils.http.client.HttpMethod.GET, str, this.postParams, new SsjjHaiWaiGooglePayVersion3Closure9OrderCallback(this));
  }
}
