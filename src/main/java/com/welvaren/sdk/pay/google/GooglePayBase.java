/*
 * Shared base for the Google Play billing implementations. Subclasses supply init, pay, order
 * checks, activity-result handling and disposal, and the base keeps the context, trade info,
 * signature and paying flag they share. It also offers a two-second click guard through the static
 * lastClickTime, and a local time string used as a prefix for tracking event keys. For promo
 * redemption, obtainSku builds query parameters from the common app params, the current user's
 * token and the purchase data. sendObtainSkuReq then sends a GET to the promo endpoint, and an
 * ObtainSkuCallback passes the caller's payload back through its ObtainCallback.
 */
package com.welvaren.sdk.pay.google;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.sdk.log2.DebugLog;
import com.welvaren.xutils.HttpUtils;

public abstract class GooglePayBase
{
  private static final String OBTAIN_SKU_SUC = "0";
  protected static final String TAG = "SsjjGoogle";
  /**
   * Static, so it is shared by every instance: the millisecond time of the last click accepted by
   * isFastDoubleClick, 0 until the first one.
   */
  static long lastClickTime;
  InitCallback mGoogleWalletCallBack;
  protected Context mContext;
  String mSignatureBase64 = null;
  protected WelvarenTradeInfo mTradeInfo;
  boolean isPaying = false;
  
  static
  {
    lastClickTime = 0L;
  }
  
  /**
   * Time keeps months zero-based, hence the +1. Fields are not zero-padded, so hour 9, minute 5,
   * second 3 give "9:5:3". If anything throws, the empty string is returned.
   */
  public static String getTime()
  {
    String str = "";
    try
    {
      Time localTime = new Time();
      localTime.setToNow();
      StringBuilder localStringBuilder = new StringBuilder().append(localTime.year).append("-").append(localTime.month + 1).append("-").append(localTime.monthDay).append(" ").append(localTime.hour).append(":").append(localTime.minute).append(":").append(localTime.second);
      str = localStringBuilder.toString();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return str;
  }
  
  /**
   * Returns true when called again within 2000 ms of the last accepted click, and does not move
   * lastClickTime, so a burst is timed from its first tap. With calls at 0, 1500 and 2100 ms, only
   * the 1500 ms call is fast. A difference of zero or less also counts as not fast and resets the
   * stamp.
   */
  static boolean isFastDoubleClick()
  {
    long l1 = System.currentTimeMillis();
    long l2 = lastClickTime;
    if ((0L < l1 - l2) && (l1 - l2 < 2000L)) {
      return true;
    }
    lastClickTime = l1;
    return false;
  }
  
  /**
   * The URL is built from SdkConfig.baseUrl and the params go as a GET query. The reply arrives
   * later in ObtainSkuCallback, so this returns before any result.
   */
  private void sendObtainSkuReq(Object paramObject, com.welvaren.xutils.http.RequestParams paramRequestParams, ObtainCallback paramObtainCallback)
  {
    String str = SdkConfig.baseUrl + "pay/gwallet/promo_success";
    new HttpUtils().send(com.welvaren.xutils.http.client.HttpMethod.GET, str, paramRequestParams, new ObtainSkuCallback(this, paramObtainCallback, paramObject));
  }
  
  public abstract void checkOrderOfGP(Context paramContext, String paramString);
  
  abstract void dispose();
  
  public abstract boolean handleActivityResult(int paramInt1, int paramInt2, Intent paramIntent);
  
  public abstract void init(Context paramContext, String paramString);
  
  abstract void initGoogleWalletCallBack();
  
  /**
   * A non-empty string means an order may be sent; null or empty means it may not.
   */
  boolean isCanDoSendOrder(String paramString)
  {
    return !StringUtil.isEmpty(paramString);
  }
  
  /**
   * The arguments are product id, original purchase data, purchase token and signature.
   * paramObject is never read here and is handed back untouched to obtainSuc. A logged-in user is
   * needed, since getCurrentUser().token is dereferenced.
   */
  void obtainSku(Object paramObject, String paramString1, String paramString2, String paramString3, String paramString4, ObtainCallback paramObtainCallback)
  {
    Log.d("SsjjGoogle", "兑换码接口");
    com.welvaren.xutils.http.RequestParams localRequestParams = new com.welvaren.xutils.http.RequestParams();
    LoginManager.appInfo.addCommonParams(localRequestParams);
    localRequestParams.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().token);
    DebugLog.logInfo("SsjjGoogle", "obtainSku oauth_token = ***");
    localRequestParams.addQueryStringParameter("productId", paramString1);
    DebugLog.logInfo("SsjjGoogle", "obtainSku productId = " + paramString1);
    localRequestParams.addQueryStringParameter("originalData", paramString2);
    DebugLog.logInfo("SsjjGoogle", "obtainSku originalData = " + paramString2);
    localRequestParams.addQueryStringParameter("purchase_token", paramString3);
    DebugLog.logInfo("SsjjGoogle", "obtainSku purchaseToken = ***");
    localRequestParams.addQueryStringParameter("signature", paramString4);
    DebugLog.logInfo("SsjjGoogle", "obtainSku signature = " + paramString4);
    // Ids starting with "pre_reg" are tagged as pre-registration. Every other id, including a null
    // or empty one, is tagged as promo.
    if ((!TextUtils.isEmpty(paramString1)) && (paramString1.startsWith("pre_reg"))) {
      localRequestParams.addQueryStringParameter("activity_type", "pre-registration");
    } else {
      localRequestParams.addQueryStringParameter("activity_type", "promo-gif");
    }
    sendObtainSkuReq(paramObject, localRequestParams, paramObtainCallback);
  }
  
  public abstract void pay(Context paramContext, WelvarenTradeInfo paramWelvarenTradeInfo);
}
