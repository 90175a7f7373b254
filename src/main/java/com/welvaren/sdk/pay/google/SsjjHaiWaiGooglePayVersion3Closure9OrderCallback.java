/*
 * Turns the server reply to an order report into a SendOrderLogListener call plus a tracking
 * event. The event key is the time joined to a code: 1004 when the request fails in transport,
 * 1003 whenever a reply arrives, whether or not the server accepted the order.
 */
package com.welvaren.sdk.pay.google;

import android.content.Context;

import com.welvaren.sdk.EventTracker;
import com.welvaren.sdk.log2.DebugLog;

import org.json.JSONObject;

class SsjjHaiWaiGooglePayVersion3Closure9OrderCallback
  extends com.welvaren.xutils.http.callback.RequestCallBack
{
  final SsjjHaiWaiGooglePayVersion3Closure9 closure;
  
  SsjjHaiWaiGooglePayVersion3Closure9OrderCallback(SsjjHaiWaiGooglePayVersion3Closure9 paramClosure)
  {
    super();
    this.closure = paramClosure;
  }
  
  @Override
  public void onFailure(com.welvaren.xutils.exception.HttpException paramHttpException, String paramString)
  {
    // The listener is told first and the event is tracked afterwards.
    this.closure.listener.onSendFail(paramString);
    EventTracker.track(this.closure.payVersion.mContext, GooglePayBase.getTime() + "---" + "1004", "發送訂單到平臺失敗，原因respose：" + paramString + "--and:google wallet token 401", this.closure.purchase == null ? "null" : this.closure.purchase.getOrderId(), true);
  }
  
  @Override
  public void onSuccess(com.welvaren.xutils.http.ResponseInfo paramHttpResponse)
  {
    String result = (String)paramHttpResponse.result;
    DebugLog.logInfo("SsjjGoogle", "send Order result :" + result);
    try
    {
      JSONObject localJSONObject = new JSONObject(result);
      // Accepted only when "code" is present, non-null and equals "0". For example {"code":"0"}
      // succeeds, while a missing code or {"code":null} fails.
      if ((!localJSONObject.isNull("code")) && ("0".equals(localJSONObject.getString("code"))))
      {
        this.closure.listener.onSendSuccess(this.closure.purchase);
        EventTracker.track(this.closure.payVersion.mContext, GooglePayBase.getTime() + "---" + "1003", "發送訂單到平臺成功，儲值成功", this.closure.purchase == null ? "null" : this.closure.purchase.getOrderId(), true);
      }
      else
      {
        this.closure.listener.onSendFail(result);
        EventTracker.track(this.closure.payVersion.mContext, GooglePayBase.getTime() + "---" + "1003", "發送訂單到平臺成功，儲值失败", this.closure.purchase == null ? "null" : this.closure.purchase.getOrderId(), true);
      }
    }
    catch (Exception localException)
    {
      // An unparseable reply counts as a failure: the raw body is passed on and tracked with the
      // same 1003 failure text as a rejected order.
      this.closure.listener.onSendFail(result);
      Context localContext = this.closure.payVersion.mContext;
      String str = GooglePayBase.getTime() + "---" + "1003";
      String orderId;
      // The same null guard on the order id as the other tracking calls.
      if (this.closure.purchase == null) {
        orderId = "null";
      } else {
        orderId = this.closure.purchase.getOrderId();
      }
      EventTracker.track(localContext, str, "發送訂單到平臺成功，儲值失败", orderId, true);
    }
  }
}
