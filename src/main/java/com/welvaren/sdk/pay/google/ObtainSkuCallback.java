/*
 * Turns the HTTP reply of the promo redemption request into a call on an ObtainCallback. A null
 * listener drops every outcome.
 */
package com.welvaren.sdk.pay.google;

import android.util.Log;

import com.welvaren.sdk.log2.DebugLog;

import org.json.JSONObject;

class ObtainSkuCallback
  extends com.welvaren.xutils.http.callback.RequestCallBack
{
  final Object payload;
  final ObtainCallback listener;
  final GooglePayBase payBase;
  
  ObtainSkuCallback(GooglePayBase payBase, ObtainCallback listener, Object payload)
  {
    super();
    this.payBase = payBase;
    this.listener = listener;
    this.payload = payload;
  }
  
  @Override
  public void onFailure(com.welvaren.xutils.exception.HttpException paramHttpException, String paramString)
  {
    // Transport failure: the library's error message goes to obtainFailed.
    if (this.listener != null) {
      this.listener.obtainFailed(paramString);
    }
  }
  
  @Override
  public void onSuccess(com.welvaren.xutils.http.ResponseInfo paramHttpResponse)
  {
    String result = (String)paramHttpResponse.result;
    Log.i("SsjjGoogle", "send obtaion sku reuslt:" + result);
    try
    {
      JSONObject localJSONObject = new JSONObject(result);
      // Success only when "code" is present, non-null and equals "0". Any other code, a missing
      // code or an unparseable body passes the raw response text to obtainFailed.
      if ((!localJSONObject.isNull("code")) && ("0".equals(localJSONObject.getString("code"))))
      {
        DebugLog.logInfo("SsjjGoogle", "获取道具成功...");
        if (this.listener != null) {
          // Hands back the payload given to obtainSku, not the response.
          this.listener.obtainSuc(this.payload);
        }
        return;
      }
      if (this.listener != null) {
        this.listener.obtainFailed(result);
      }
      return;
    }
    catch (Exception localException)
    {
      if (this.listener != null) {
        this.listener.obtainFailed(result);
      }
    }
  }
}
