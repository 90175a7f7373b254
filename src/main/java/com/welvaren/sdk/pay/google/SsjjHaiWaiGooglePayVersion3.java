/*
 * Runs one-time in-app purchases through the Play Billing client and reports each completed
 * purchase to the backend. init builds a single BillingClient with this object as its purchase
 * listener, so it must run before pay or checkOrderOfGP. pay stores the context and trade info,
 * connects if needed, and launchBillingFlow then looks up the SKU and opens the purchase screen
 * with account and profile ids built from the current login. Results arrive in onPurchasesUpdated,
 * which checks each purchase's signature and either sends an order or calls obtainSku.
 * checkOrderOfGP connects in check mode, and queryInventory resubmits purchases that are in the
 * PURCHASED state.
 */
package com.welvaren.sdk.pay.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.welvaren.iab.util.SignatureVerifier;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.EventTracker;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.sdk.codec.Base64Util;
import com.welvaren.sdk.log2.DebugLog;
import com.welvaren.sdk.pay.PayDialog;
import com.welvaren.sdk.ui.ToastHelper;
import com.welvaren.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class SsjjHaiWaiGooglePayVersion3 extends GooglePayBase implements PurchasesUpdatedListener {
    private static final String SEND_ORDER_RESPONSE_RESULT_OK = "0";
    /**
     * Built afresh by each pay call and set to null by checkOrderOfGP. Every use is null-checked,
     * and only PAY-mode connections and an already-ready pay call invoke it.
     */
    InitCallback mGoogleWalletCallBack;
    /**
     * The two connectWay modes of connectionService: PAY reports setup to mGoogleWalletCallBack,
     * and CHECK_ORDER runs queryInventory once setup succeeds.
     */
    private static final String CHECK_ORDER = "1";
    private static final String PAY = "0";
    /**
     * The same listener is passed to obtainSku by both queryInventory and googlePurchaseSuc.
     */
    private ObtainCallback mObtainListener = new SsjjHaiWaiGooglePayVersion3Closure6(this);

    /**
     * Stays null until init runs. dispose sets it back to null after ending a ready connection,
     * and pay then does nothing until init builds a new client.
     */
    BillingClient mBillingClient = null;

    /**
     * Connects asynchronously and does nothing while the client is null. The outcome arrives later
     * on the listener, not as a return value.
     */
    private void connectionService(final String connectWay) {
        DebugLog.logInfo("SsjjGoogle", "start connect service");
        if (mBillingClient != null) {
            // start the connection after initializing the billing client
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {

                    // Only an OK response counts as success. In PAY mode it continues the pending
                    // purchase, and in CHECK_ORDER mode it starts the scan for unprocessed
                    // purchases.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (PAY.equals(connectWay)) {
                            DebugLog.logInfo("SsjjGoogle", "Billing Setup successful. Response code: " + result.getResponseCode());
                            if (mGoogleWalletCallBack != null)
                                mGoogleWalletCallBack.onInitSuccess();
                        } else if (CHECK_ORDER.equals(connectWay)) {
                            queryInventory();
                        }

                    } else {
                        // A failed setup is shown to the user only in PAY mode. A failed
                        // CHECK_ORDER setup is silent.
                        if (PAY.equals(connectWay)) {
                            SignUtil.showDialog(mContext, StringResources.localize("提示"), StringResources.localize("Google Play未登入或者登入帳號不支持儲值，請檢查帳號后重試"));

                            if (mGoogleWalletCallBack != null)
                                mGoogleWalletCallBack.onInitFailure();
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    DebugLog.logInfo("SsjjGoogle", "Billing Setup failed.");
                }
            });
        }
    }

    @Override
    void initGoogleWalletCallBack() {
        // Recreated on every pay call, so onInitSuccess always reads the trade info stored by the
        // latest pay.
        mGoogleWalletCallBack = new InitCallback() {

            @Override
            public void onInitSuccess() {
                DebugLog.logInfo("SsjjGoogle", "Google purchase init suc");
                String oauth_token = LoginManager.getInstance().getCurrentUser().oauthToken;
                String uid = LoginManager.getInstance().getCurrentUser().uid;
                if (mTradeInfo != null) {
                    // Example: uid "123" and serverId "7" give "u__123s__7".
                    // parsePayLoaderVersion3 splits this on "__" into ["u","123s","7"]. It reads
                    // uid "123" by dropping the trailing "s" marker, and server_id "7".
                    String obfuscatedAccountId = "u__" + uid + "s__" + DeviceInfo.getInstance(mContext).serverId;
                    // The token and callbackInfo are joined with no separator. The parser's
                    // fallback takes the first 32 characters as the token, so the two only split
                    // back correctly when the token is 32 characters long.
                    String obfuscatedProfileId = oauth_token + mTradeInfo.callbackInfo;
                    // The flow needs an Activity. With any other context nothing is launched and
                    // no failure is reported.
                    if (mContext instanceof Activity) {
                        launchBillingFlow((Activity) mContext, mTradeInfo.sku, obfuscatedAccountId, obfuscatedProfileId);
                    }
                }

            }

            @Override
            public void onInitFailure() {
                DebugLog.logDebug("SsjjGoogle", "Google purchase init Failed");
                // Tells the pay dialog the purchase failed, because the flow never started.
                PayDialog.notifyPurchase(false);
            }
        };
    }

    @Override
    public boolean handleActivityResult(int requestCode, int responseCode, Intent data) {
        return false;
    }

    @Override
    public void init(Context context, String signatureBase64) {
        // Ignored when context is null. The client is built once, so later calls only replace the
        // context and the signature key used by SignatureVerifier.
        if (context != null) {
            this.mContext = context;
            this.mSignatureBase64 = signatureBase64;
            if (mBillingClient == null) {
                // Passing this as the listener sends every purchase update to onPurchasesUpdated.
                // enablePendingPurchases lets purchases in the PENDING state reach the app.
                mBillingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
            }
        }
    }

    final void consumeAsync(final Purchase purchase) {
        // Skipped unless the client is ready. Only PURCHASED items are consumed, so pending
        // purchases stay unconsumed.
        if (purchase != null && mBillingClient.isReady()) {
            DebugLog.logInfo("SsjjGoogle", "consume goods state: " + purchase.getPurchaseState());
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                mBillingClient.consumeAsync(consumeParams, new SsjjHaiWaiGooglePayVersion3Closure5(this));
            }
        }
    }

    final void generateOrderParameter(RequestParams params, Purchase purchase) {
        // The ip value is always "0". roleLevel comes from the current trade info, and the
        // purchase fields are added only when a purchase is given.
        params.addQueryStringParameter("ip", "0");
        if (mTradeInfo != null) {
            params.addQueryStringParameter("roleLevel", mTradeInfo.roleLevel);
        }
        if (purchase != null) {
            parseGooglePayLoad(purchase, params);
            params.addQueryStringParameter("orderId", purchase.getOrderId());
            params.addQueryStringParameter("productId", purchase.getSku());
            params.addQueryStringParameter("originalData", purchase.getOriginalJson());
            params.addQueryStringParameter("signature", purchase.getSignature());
        }
    }

    /**
     * void
     *
     * @description: launchBillingFlow, 先查询商品详情，再发起购买流程
     */
    final void launchBillingFlow(final Activity activity, final String sku, final String obfuscatedAccountId, final String obfuscatedProfileId) {
        // Returns silently, so no purchase screen opens and no failure is reported to the caller.
        if (!mBillingClient.isReady() || activity == null) {
            return;
        }
        // Requests details for this single SKU only.
        List<String> skuDetails = new ArrayList<>();
        skuDetails.add(sku);
        querySkuDetails(BillingClient.SkuType.INAPP, skuDetails, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // One flow is launched per returned detail. An empty list launches nothing.
                    for (SkuDetails skuDetailsItem : skuDetailsList) {
                        DebugLog.logInfo("SsjjGoogle", "onSkuDetailsResponse: " + skuDetailsItem.getSku());
                        // The account id is Base64-encoded before it goes to the flow, and
                        // parsePayLoaderVersion3 decodes it.
                        DebugLog.logInfo("SsjjGoogle", "obfuscatedAccountId: " + Base64Util.encode(obfuscatedAccountId) + ",obfuscatedAccountId length: " + Base64Util.encode(obfuscatedAccountId).length());
                        DebugLog.logInfo("SsjjGoogle", "obfuscatedProfileId: " + obfuscatedProfileId + ",obfuscatedProfileId length: " + obfuscatedProfileId.length());
                        // The toast only warns about lengths above 64. The flow is still launched
                        // with the full value.
                        if (obfuscatedProfileId.length() > 64) {
                            ToastHelper.showToast(activity, "obfuscatedProfileId 长度大于64：" + obfuscatedProfileId.length());
                        }
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsItem)
                                .setObfuscatedAccountId(Base64Util.encode(obfuscatedAccountId))
                                .setObfuscatedProfileId(obfuscatedProfileId)
                                .build();
                        // This result only says whether the screen opened. The purchase outcome
                        // arrives at onPurchasesUpdated.
                        final BillingResult billingResultFinally = mBillingClient.launchBillingFlow(activity,
                                flowParams);
                        DebugLog.logInfo("SsjjGoogle", "launchBillingFlow: BillingResponse " + billingResultFinally.getResponseCode()
                                + ",debugMessage:" + billingResultFinally.getDebugMessage());
                    }
                }
            }
        });
    }

    /**
     * void
     *
     * @description: queryPurchases， 查询之前已购买但未处理的订单并重新提交。
     */
    final void queryInventory() {
        DebugLog.logInfo("SsjjGoogle", "query Inventory ");
        // Runs only on a connected client. It is normally called after CHECK_ORDER setup succeeds,
        // or after a failed purchase update.
        if (mBillingClient == null || !mBillingClient.isReady()) {
            return;
        }
        // Synchronous query of the app's in-app purchases. Subscriptions are not included.
        Purchase.PurchasesResult result = queryPurchases();
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && result.getPurchasesList() != null) {
            DebugLog.logInfo("SsjjGoogle", "发现有上次提交失败的订单：" + result.getPurchasesList().size());
            for (Purchase orderItem : result.getPurchasesList()) {
                if (orderItem == null) {
                    continue;
                }
                // Only PURCHASED items are resubmitted. Pending and other states are logged and
                // left alone.
                if (orderItem.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    RequestParams params = new RequestParams();

                    // These params are built here rather than by generateOrderParameter, so they
                    // carry the app info but no ip or roleLevel.
                    LoginManager.appInfo.addToRequest(params);
                    parseGooglePayLoad(orderItem, params);
                    params.addQueryStringParameter("orderId", orderItem.getOrderId());
                    params.addQueryStringParameter("productId", orderItem.getSku());
                    params.addQueryStringParameter("originalData", orderItem.getOriginalJson());
                    params.addQueryStringParameter("signature", orderItem.getSignature());


                    // Checks the original JSON against its signature with the key passed to init.
                    boolean signResult = SignatureVerifier.verifyPurchase(mSignatureBase64, orderItem.getOriginalJson(),
                            orderItem.getSignature());
                    if (signResult) {
                        // isCanDoSendOrder chooses, by order id, between sending a new order and
                        // calling obtainSku with the purchase data.
                        if (isCanDoSendOrder(orderItem.getOrderId())) {
                            sendPurchaseOrder(orderItem, params);
                        } else {
                            obtainSku(orderItem, orderItem.getSku(), orderItem.getOriginalJson(), orderItem.getPurchaseToken(), orderItem.getSignature(), mObtainListener);
                        }
                        DebugLog.logInfo("SsjjGoogle", getTime() + "-->发现有上次提交失败的订单：" + orderItem.getOrderId());
                    } else {
                        DebugLog.logInfo("SsjjGoogle", "Signature verification failed for sku: " + orderItem.getSku());
                        // Returns from the whole method, so purchases later in the list are not
                        // handled on this pass.
                        return;
                    }
                } else {
                    DebugLog.logInfo("SsjjGoogle", "queryInventory 商品状态异常：" + orderItem.getPurchaseState() + "，order：" + orderItem.getOrderId());

                }
            }
        }
    }

    /**
     * void
     *
     * @description: 连接Google Play并检查未处理的订单
     */
    @Override
    public void checkOrderOfGP(Context context, String orderId) {

        // Shares the click throttle with pay.
        if (isFastDoubleClick()) {
            return;
        }
        if (context != null) {
            // When a pay call is in progress, this call only clears isPaying and skips the check.
            // For example, pay sets the flag, the first check after it clears it, and a second
            // check connects.
            if (isPaying) {
                DebugLog.logInfo("SsjjGoogle", "订单正在充值");
                isPaying = false;
            } else {
                try {
                    // Drops any init callback left over from an earlier pay call before this check
                    // connects.
                    mGoogleWalletCallBack = null;
                    this.mContext = context;
                    DebugLog.logInfo("SsjjGoogle", "start check order");
                    // In CHECK_ORDER mode, a successful setup leads to queryInventory.
                    connectionService(CHECK_ORDER);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * void
     *
     * @description: 断开与Google Play的连接
     */
    @Override
    void dispose() {
        // The client is ended and cleared only when ready. A client that is not ready is kept as
        // it is.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }

    }

    @Override
    public void pay(Context context, final WelvarenTradeInfo param) {

        if (isFastDoubleClick()) {
            return;
        }
        // Requires a client from init. Without one, nothing is stored and isPaying is left
        // unchanged.
        if (context != null && param != null && mBillingClient != null) {
            this.mContext = context;
            this.mTradeInfo = param;
            // checkOrderOfGP reads this flag to skip one check while a purchase is running.
            isPaying = true;
            initGoogleWalletCallBack();
            // When already connected, the purchase is launched right away through onInitSuccess.
            // Otherwise the connection's setup result decides.
            if (!mBillingClient.isReady()) {
                connectionService(PAY);
            }else {
                if (mGoogleWalletCallBack != null)
                    mGoogleWalletCallBack.onInitSuccess();
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // A null list with OK is treated like the unknown-result branch below.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            googlePurchaseSuc(purchases);
            DebugLog.logInfo("SsjjGoogle", "onPurchasesUpdated() - purchase successful");
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            DebugLog.logInfo("SsjjGoogle", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
            // Moves lastClickTime 5000 ms into the past after a cancel, so a throttle that
            // measures from this field sees the last click as at least five seconds old.
            lastClickTime = System.currentTimeMillis() - (5 * 1000);
        } else {
            DebugLog.logInfo("SsjjGoogle", "onPurchasesUpdated() got unknown resultCode: " + responseCode);
            // For any other code the user is told it timed out, the dialog is told the purchase
            // failed, and queryInventory picks up any purchase that completed anyway.
            ToastHelper.showToast(mContext, StringResources.localize("儲值超時，請再次重試"));
            PayDialog.notifyPurchase(false);
            queryInventory();
        }
    }

    private void googlePurchaseSuc(List<Purchase> purchases) {
        // Null or empty lists are ignored.
        if (purchases == null || purchases.size() == 0) return;
        for (Purchase orderItem : purchases) {
            // Only PURCHASED items are reported. Pending ones are logged and wait for a later
            // update or queryInventory.
            if (orderItem.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                DebugLog.logInfo("SsjjGoogle", "Purchase ObfuscatedAccountId: " + orderItem.getAccountIdentifiers().getObfuscatedAccountId());
                DebugLog.logInfo("SsjjGoogle", "Purchase ObfuscatedProfileId: " + orderItem.getAccountIdentifiers().getObfuscatedProfileId());
                DebugLog.logInfo("SsjjGoogle", "Purchase OriginalJson: " + orderItem.getOriginalJson());
                DebugLog.logInfo("SsjjGoogle", "Purchase Signature: " + orderItem.getSignature());
                DebugLog.logInfo("SsjjGoogle", "Purchase sku: " + orderItem.getSku());
                DebugLog.logInfo("SsjjGoogle", "Purchase DeveloperPayload: " + orderItem.getDeveloperPayload());
                DebugLog.logInfo("SsjjGoogle", "Purchase OrderId: " + orderItem.getOrderId());
                DebugLog.logInfo("SsjjGoogle", "Purchase PurshaseToken: " + orderItem.getPurchaseToken());

                // The success event is tracked before the signature check, so it is recorded even
                // for purchases that then fail verification.
                EventTracker.track(mContext, getTime() + "---1001", "购买成功", orderItem.getOrderId(), true);
                boolean signResult = SignatureVerifier.verifyPurchase(mSignatureBase64, orderItem.getOriginalJson(),
                        orderItem.getSignature());
                if (signResult) {
                    // 验证签名成功
                    if (isCanDoSendOrder(orderItem.getOrderId())) {
                        sendPurchaseSucOrder(orderItem);
                    } else {
                        DebugLog.logInfo("SsjjGoogle", "执行获取道具接口");
                        obtainSku(orderItem, orderItem.getSku(), orderItem.getOriginalJson(), orderItem.getPurchaseToken(), orderItem.getSignature(), mObtainListener);
                    }
                } else {
                    DebugLog.logInfo("SsjjGoogle", "Signature verification failed for sku: " + orderItem.getSku());
                    // Returns from the method, so the remaining purchases in this update are
                    // skipped.
                    return;
                }
            } else {
                DebugLog.logDebug("SsjjGoogle", "it's pending order : " + orderItem.getPurchaseState());
            }
        }
    }

    // 旧版订单信息放在DeveloperPayload中（以"_SSJJ_"分隔），新版放在AccountIdentifiers中
    private void parseGooglePayLoad(Purchase purchase, RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        // A DeveloperPayload containing "_SSJJ_" is read in the version-1 format. Anything else,
        // including a null payload, is read from the account identifiers.
        if (purchase.getDeveloperPayload() != null && purchase.getDeveloperPayload().contains("_SSJJ_")) {
            parsePayLodVersion1(purchase, params);
        } else {
            parsePayLoaderVersion3(purchase, params);
        }
    }

    // 从obfuscatedAccountId（"u__<uid>s__<server_id>"）和obfuscatedProfileId中解析订单参数，解析不到时使用当前登录信息
    private void parsePayLoaderVersion3(Purchase purchase, RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        if (purchase.getAccountIdentifiers() != null) {
            String obfuscatedAccountId;
            if (purchase.getAccountIdentifiers().getObfuscatedAccountId() != null) {
                // The account id was Base64-encoded by launchBillingFlow, so it is decoded before
                // splitting.
                obfuscatedAccountId = Base64Util.decode(purchase.getAccountIdentifiers().getObfuscatedAccountId());
            } else {
                obfuscatedAccountId = null;
            }
            String obfuscatedProfileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
            // Both ids must be non-empty. Otherwise the uid, server and token come from the
            // current login instead.
            if (!StringUtil.isEmpty(obfuscatedAccountId) && !StringUtil.isEmpty(obfuscatedProfileId)) {
                DebugLog.logInfo("SsjjGoogle", "Purchase obfuscatedAccountId() = " + obfuscatedAccountId);
                DebugLog.logInfo("SsjjGoogle", "Purchase ObfuscatedProfileId() = " + obfuscatedProfileId);
                if (obfuscatedAccountId.contains("__")) {
                    String[] parts = obfuscatedAccountId.split("__");
                    int lastIndex = parts.length - 1;
                    // Each marker letter is the last character of the part before it. The value
                    // itself drops its own last character, which is the next field's marker.
                    if (lastIndex >= 1 && parts[0].substring(parts[0].length() - 1).equals("u")) {
                        params.addQueryStringParameter("uid", parts[1].substring(0, parts[1].length() - 1));
                        DebugLog.logInfo("SsjjGoogle", "uid = " + parts[1].substring(0, parts[1].length() - 1));
                    }
                    if (lastIndex >= 2 && parts[1].substring(parts[1].length() - 1).equals("s")) {
                        // server_id is sent as a body parameter, while the other fields are query
                        // parameters.
                        params.addBodyParameter("server_id", parts[2]);
                        DebugLog.logInfo("SsjjGoogle", "server_id = " + parts[2]);
                    }
                }
                if (obfuscatedProfileId.contains("__")) {
                    // Example: "c__abct__xyz" splits into ["c","abct","xyz"], which gives
                    // callback_info "abc" and oauth_token "xyz".
                    String[] parts = obfuscatedProfileId.split("__");
                    int lastIndex = parts.length - 1;
                    if (lastIndex >= 1 && parts[0].substring(parts[0].length() - 1).equals("c")) {
                        params.addQueryStringParameter("callback_info", parts[1].substring(0, parts[1].length() - 1));
                        DebugLog.logInfo("SsjjGoogle", "callback_info = " + parts[1].substring(0, parts[1].length() - 1));
                    }
                    if (lastIndex >= 2 && parts[1].substring(parts[1].length() - 1).equals("t")) {
                        params.addQueryStringParameter("oauth_token", parts[2]);
                        DebugLog.logInfo("SsjjGoogle", "oauth_token length = " + parts[2].length());
                    }
                } else if (obfuscatedProfileId.length() >= 32) {
                    // 前32位为oauth_token，其余为callback_info
                    String oauthToken = obfuscatedProfileId.substring(0, 32);
                    String callbackInfo = obfuscatedProfileId.substring(32);
                    params.addQueryStringParameter("oauth_token", oauthToken);
                    params.addQueryStringParameter("callback_info", callbackInfo);
                    DebugLog.logInfo("SsjjGoogle", "callback_info = " + callbackInfo);
                    DebugLog.logInfo("SsjjGoogle", "oauth_token length = " + oauthToken.length());
                } else {
                    // Shorter than 32 characters, the whole value is used as oauth_token and
                    // callback_info is empty.
                    DebugLog.logDebug("SsjjGoogle", "obfuscatedProfileId解析异常，值为：" + obfuscatedProfileId);
                    params.addQueryStringParameter("oauth_token", obfuscatedProfileId);
                    params.addQueryStringParameter("callback_info", "");
                }
            } else {
                // Fallback to the logged-in user and the device's server id, the same as when the
                // purchase has no account identifiers.
                params.addQueryStringParameter("uid", LoginManager.getInstance().getCurrentUser().uid);
                params.addQueryStringParameter("server_id", DeviceInfo.getInstance(mContext).serverId);
                params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().oauthToken);
            }
        } else {
            params.addQueryStringParameter("uid", LoginManager.getInstance().getCurrentUser().uid);
            params.addQueryStringParameter("server_id", DeviceInfo.getInstance(mContext).serverId);
            params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().oauthToken);
        }
    }

    // DeveloperPayload格式：<前缀>_SSJJ_<callback_info>_SSJJ_<oauth_token>_SSJJ_<uid>_SSJJ_<server_id>_SSJJ_<roleLevel>
    private void parsePayLodVersion1(Purchase purchase, RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        if (purchase.getDeveloperPayload() != null && purchase.getDeveloperPayload().contains("_SSJJ_")) {
            // Example: "x_SSJJ_cb_SSJJ_tok_SSJJ_42_SSJJ_7_SSJJ_30" gives six parts. parts[0] is
            // ignored, and the rest map in order to callback_info, oauth_token, uid, server_id and
            // roleLevel.
            String[] parts = purchase.getDeveloperPayload().split("_SSJJ_");
            // String.split drops trailing empty strings, so empty trailing fields are left out
            // rather than sent empty, and shorter payloads fill only the leading fields.
            int lastIndex = parts.length - 1;
            if (lastIndex >= 1) {
                params.addQueryStringParameter("callback_info", parts[1]);
            }
            if (lastIndex >= 2) {
                params.addQueryStringParameter("oauth_token", parts[2]);
            }
            if (lastIndex >= 3) {
                params.addQueryStringParameter("uid", parts[3]);
            }
            if (lastIndex >= 4) {
                // Like the version-3 parser, server_id goes into the body.
                params.addBodyParameter("server_id", parts[4]);
            }
            if (lastIndex >= 5) {
                params.addQueryStringParameter("roleLevel", parts[5]);
            }
        } else {
            params.addQueryStringParameter("uid", LoginManager.getInstance().getCurrentUser().uid);
            params.addQueryStringParameter("server_id", DeviceInfo.getInstance(mContext).serverId);
            params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().oauthToken);
        }
    }

    private void querySkuDetails(final String type, List<String> skuList, final SkuDetailsResponseListener listener) {
        // When the client is not ready the listener is never called, so callers get no answer at
        // all.
        if (mBillingClient.isReady()) {
            final SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(type)
                    .build();

            // The caller's listener is handed to the closure together with this instance.
            mBillingClient.querySkuDetailsAsync(params, new SsjjHaiWaiGooglePayVersion3Closure4(this, listener));
        }
    }

    private Purchase.PurchasesResult queryPurchases() {
        // Synchronous query limited to in-app items. It assumes mBillingClient has already been
        // checked to be non-null and ready, as queryInventory does.
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        return result;
    }

    /**
     * void
     *
     * @description: sendPurchaseOrder, 查询商品详情后向后台发送订单
     */
    private void sendPurchaseOrder(Purchase purchase, RequestParams params) {

        DebugLog.logInfo("SsjjGoogle", "走下单接口");
        // A null purchase sends nothing. Otherwise its SKU details are looked up first, and the
        // closure receives both the prepared params and the purchase.
        if (purchase != null) {
            List<String> skuDetails = new ArrayList<>();
            skuDetails.add(purchase.getSku());
            querySkuDetails(BillingClient.SkuType.INAPP, skuDetails, new SsjjHaiWaiGooglePayVersion3Closure8(this, params, purchase));
        }
    }

    final void sendPurchaseOrderLog(RequestParams params, Purchase purchase, SendOrderLogListener listener) {
        // Each call starts a new thread.
        new Thread(new SsjjHaiWaiGooglePayVersion3Closure9(this, purchase, params, listener)).start();
    }

    private void sendPurchaseSucOrder(final Purchase purchase) {
        // Same path as sendPurchaseOrder, except that no prepared params are passed, only the
        // purchase.
        if (purchase != null) {
            List<String> skuDetails = new ArrayList<>();
            skuDetails.add(purchase.getSku());
            querySkuDetails(BillingClient.SkuType.INAPP, skuDetails, new SsjjHaiWaiGooglePayVersion3Closure7(this, purchase));
        }

    }

}
