/*
 * Runs a payment on the older in-app billing helper. pay stores the context and trade and starts
 * setup with a fresh helper, and the setup listener then launches the purchase flow through the
 * init callback and queries inventory for leftover purchases. Each finished purchase is either
 * sent to the server with signed price details or redeemed, and is consumed afterwards.
 * checkOrderOfGP runs a separate leftover check with its own helper. The listener classes read and
 * replace the package-visible fields, so they all share one helper, trade, context and payload.
 */
package com.welvaren.sdk.pay.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welvaren.billing.util.IabHelper;
import com.welvaren.billing.util.Inventory;
import com.welvaren.billing.util.OnConsumeFinishedListener;
import com.welvaren.billing.util.OnIabPurchaseFinishedListener;
import com.welvaren.billing.util.Purchase;
import com.welvaren.billing.util.QueryInventoryFinishedListener;
import com.welvaren.billing.util.SendOrderListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.log2.DebugLog;
import com.welvaren.xutils.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

public class SsjjHaiWaiGooglePayVersion1 extends GooglePayBase{
	
	Context context;
	
	/**
	 * Replaced on every setup and order check and cleared by dispose; listeners read it when their
	 * callback fires, so they use whichever helper is current.
	 */
	IabHelper billingHelper = null;
	
	WelvarenTradeInfo tradeInfo;
	
	/**
	 * Static, so the 4000 ms throttle is shared by all instances.
	 */
	private static long lastCallTime = 0;
	
	/**
	 * Written by the sku-details callbacks just before they sign and send it.
	 */
	JSONObject payloadJson = null;
	
	/**
	 * Serves the order-check inventory query, while setupInventoryListener serves the payment
	 * setup; both pass the inventory to handleInventory.
	 */
	QueryInventoryFinishedListener inventoryListener = new GooglePayInventoryListener(this);
	
	ObtainCallback skuListener = new SkuObtainCallback(this);
	OnIabPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);//支付结果的监听者

	OnConsumeFinishedListener consumeListener = new ConsumeFinishedListener(this);
	SendOrderListener paymentListener = new GooglePayPurchaseResultListener(this);

	// 初始化完毕，查询库存
	QueryInventoryFinishedListener setupInventoryListener = new GooglePaySetupInventoryListener(this);
	
	static boolean verifyPayload(Purchase purchase){
		//TODO validate
		return true;
	}
	
	/**
	 * Query parameters for a new purchase: token and uid come from the logged-in user, callback
	 * info and role level from the current trade if any, and order data from the purchase; ip is
	 * sent as 0.
	 */
	void fillPurchaseParams(RequestParams params , Purchase purchase){
		params.addQueryStringParameter("oauth_token" , LoginManager.getInstance().getCurrentUser().token);
		params.addQueryStringParameter("ip" , "0");
		if(tradeInfo != null){
			params.addQueryStringParameter("callback_info", tradeInfo.callbackInfo);
			params.addQueryStringParameter("roleLevel", tradeInfo.roleLevel);
		}
		if(purchase != null){
			params.addQueryStringParameter("uid", LoginManager.getInstance().getCurrentUser().uid);
			params.addQueryStringParameter("orderId" , purchase.getOrderId());
			params.addQueryStringParameter("productId" , purchase.getSku());
			params.addQueryStringParameter("originalData" , purchase.getOriginalJson());
			params.addQueryStringParameter("signature" , purchase.getSignature());
		}
	}
	
	/**
	 * Returns true when the last accepted call was under 4000 ms ago, otherwise records now as the
	 * accepted time. Example: accepted at 10000, a call at 12500 has diff 2500 and is refused, and
	 * one at 14100 has diff 4100 and is accepted. A diff of 0 or less also counts as accepted.
	 */
	public static boolean isCallTooFrequent(){
		long now = System.currentTimeMillis();
		long diff = now - lastCallTime;
		if(0 < diff  && diff < 4000){
			return true;
		}else{
			lastCallTime = now;
			return false;
		}
	}
	
	/**
	 * Nothing is prepared here; pay builds a new helper for each payment.
	 */
	@Override
	public void init(Context context, String publicKey) {
	}

	@Override
	public void pay(Context context , WelvarenTradeInfo trading) {
		this.context = context;
		this.tradeInfo = trading;
		startSetup(context);
	}
	
	/**
	 * The throttle check comes before dispose, so a refused call leaves the current helper in
	 * place. isPaying makes the next checkOrderOfGP skip once instead of building a second helper
	 * during the payment. The init callback is created before setup starts because the setup
	 * listener calls it.
	 */
	private void startSetup(Context context){
		if(isCallTooFrequent()){
			return;
		}
		dispose();
		isPaying = true;
		this.context = context;
		if(tradeInfo != null){
			// The helper is keyed with the public key carried by the trade.
			billingHelper = new IabHelper(this.context, tradeInfo.GWPublicKey);
		}
		// enable debug logging
		billingHelper.enableDebugLogging(true);
		DebugLog.logInfo("SsjjGoogle", "Starting setup.");
		initGoogleWalletCallBack();
		DebugLog.logInfo("SsjjGoogle", "Setup successful. Querying initGoogleWallet.");
		try {
			// Looking up the Play Store package throws when it is not installed, which skips setup
			// and shows a toast instead.
			context.getPackageManager().getApplicationInfo("com.android.vending",8192);
			billingHelper.startSetup(new GooglePaySetupListener(SsjjHaiWaiGooglePayVersion1.this));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this.context, "No google play service!", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Handles every purchase the store still holds. Purchases that isCanDoSendOrder accepts are
	 * resent with parameters rebuilt from their developer payload and app info, after a
	 * sku-details query whose callback adds the signed price payload. The others are redeemed
	 * through obtainSku. Null entries are skipped and an empty list does nothing.
	 */
	void handleInventory(Inventory inventory){
		List<Purchase> ins = inventory.getAllPurchases();
		DebugLog.logInfo("SsjjGoogle", "发现有上次提交失败的订单1：" + ins.size());
		if(ins.size() > 0 ){
			DebugLog.logInfo("SsjjGoogle", "发现有上次提交失败的订单：" + ins.size());
			for(Purchase purchase: ins){
				if(purchase != null){
					final String devPayload = purchase.getDeveloperPayload();
					RequestParams params = new RequestParams();
					DebugLog.logInfo("SsjjGoogle", "发现有上次提交失败的订单：devPayload:" + devPayload);
					if(isCanDoSendOrder(purchase.getOrderId())){
						//走充值到服务器步骤
						params.addQueryStringParameter("orderId" , purchase.getOrderId());
						params.addQueryStringParameter("productId" , purchase.getSku());
						params.addQueryStringParameter("originalData" , purchase.getOriginalJson());
						params.addQueryStringParameter("signature" , purchase.getSignature());
						fillPayloadParams(devPayload, params);
						LoginManager.appInfo.addToRequest(params);
						billingHelper.querySkuDetails(purchase.getSku(), new PurchaseLogCallback(this, params, purchase));
						DebugLog.logInfo("SsjjGoogle",getTime()+ "-->发现有上次提交失败的订单：" + (purchase == null ? "null" : purchase.getOrderId()));
					}else{
						
						//走获取道具列表接口
						DebugLog.logInfo("SsjjGoogle", "补单。执行获取道具接口");
						obtainSku(purchase, purchase.getSku(), purchase.getOriginalJson(), purchase.getToken(), purchase.getSignature(), skuListener);
					}
				}
			}				
		}
	}
	
	/**
	 * Restores buyer data from the payload written at purchase launch. Splitting on _SSJJ_ leaves
	 * the prefix with sku and time at index 0, so indexes 1 to 5 are callback info, token, uid,
	 * server id and role level, each added only if present. Example: prefix_SSJJ_cb_SSJJ_t gives
	 * nn 2 and adds only callback_info and oauth_token. A null payload or one without the marker
	 * falls back to the current user and device. server_id goes in the body in the first branch
	 * and in the query string in the fallback.
	 */
	private void fillPayloadParams(String devPayload , RequestParams params){
		if(devPayload != null && devPayload.contains("_SSJJ_")){
			String[] payloads = devPayload.split("_SSJJ_");
			int nn = payloads.length - 1;
			if(nn >= 1){
				params.addQueryStringParameter("callback_info" , payloads[1]);
			}
			if(nn >= 2){
				params.addQueryStringParameter("oauth_token" , payloads[2]);
			}
			if(nn >= 3){
				params.addQueryStringParameter("uid" , payloads[3]);
			}
			if(nn >= 4){
				params.addBodyParameter("server_id" , payloads[4]);
			}
			if(nn >= 5){
				params.addQueryStringParameter("roleLevel" , payloads[5]);
			}
		}else{
			params.addQueryStringParameter("uid" , LoginManager.getInstance().getCurrentUser().uid);
			params.addQueryStringParameter("server_id" , DeviceInfo.getInstance(context).serverId);
			params.addQueryStringParameter("oauth_token" , LoginManager.getInstance().getCurrentUser().token);
		}
	}
	
	/**
	 * A null purchase sends nothing; otherwise the sku-details callback builds and sends the
	 * order.
	 */
	final void queryAndSendOrder(Purchase purchase){
		if(purchase != null){
			billingHelper.querySkuDetails(purchase.getSku(), new PurchaseOrderSendCallback(this,purchase));
		}
	}
	
	/**
	 * Replaced on each setup; its success handler launches the purchase flow for the current
	 * trade.
	 */
	@Override
	public void initGoogleWalletCallBack(){
		mGoogleWalletCallBack = new GoogleWalletInitCallback(this);
	}

	/**
	 * Releases the helper if there is one and clears the field, so later callbacks that check for
	 * null skip their work.
	 */
	@Override
	public void dispose() {
		if(billingHelper != null){
			billingHelper.dispose();
		}
		billingHelper = null;
	}
	
	/**
	 * A cancelled purchase moves lastCallTime 5000 ms back, past the 4000 ms window, so a new
	 * payment is accepted at once; without a helper the result is false.
	 */
	@Override
	public boolean handleActivityResult(int requestCode, int resultCode,Intent data) {
		if(billingHelper != null) {
			if(resultCode == Activity.RESULT_CANCELED){
				lastCallTime = System.currentTimeMillis() - 5000;
			}
            return billingHelper.handleActivityResult(requestCode, resultCode, data);
		}else{
			return false;
		}
	}

	/**
	 * Leftover-purchase check outside a payment, throttled like setup. While isPaying is set, the
	 * first call only clears the flag and returns, so the helper is not replaced mid-payment.
	 * Otherwise it builds a new helper with the given key, and that helper's setup listener
	 * queries inventory.
	 */
	@Override
	public void checkOrderOfGP(Context context, String mGPKey) {
		if(isCallTooFrequent()){
			return;
		}
		//判断本次是否在充值过程之中，而且充值的业务流程是否走完，互斥，防止充值有问题
		if(isPaying){
			DebugLog.logInfo("SsjjGoogle", "订单正在充值");
			isPaying = false;
			return;
		}
		this.context = context;
		//再次掉用setup，查看本次的订单是否有收费成功但是没有返回游戏服务时元宝未到账问题。
		billingHelper = new IabHelper(context, mGPKey);
		//启动订单查询的setup
		billingHelper.startSetup(new GooglePaySetupInventoryQueryListener(this));
	}

}
