/*
 * Process-wide entry point for Google Play payments: init picks a billing implementation by
 * probing which billing library classes can be loaded, and pay, activity results and order checks
 * are then forwarded to it. Until init runs with a non-null context the implementation stays null,
 * so pay does nothing and handleActivityResult returns false. An order check also needs a
 * non-empty key and order checking switched on.
 */
package com.welvaren.sdk.pay.google;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.util.StringUtil;

public class GooglePayManager {
	
	/**
	 * Off by default, so checkOrder does nothing until setOrderCheckEnabled(true) has been called.
	 */
	private boolean orderCheckEnabled = false;
	
	private GooglePayBase payImpl;
	
	private static GooglePayManager instance;
	
	/**
	 * Creates the single instance on first call and returns the same one afterwards.
	 */
	public static GooglePayManager getInstance(){
		if (instance == null){
			instance = new GooglePayManager();
		}
		return instance;
	}
	
	/**
	 * Tries the newer billing client class first and uses the version 3 implementation when it
	 * loads; otherwise the version 1 implementation is used, whether or not the older service
	 * interface is found.
	 */
	private GooglePayBase createPayImpl(){
		GooglePayBase payImpl;
		try {
			Class.forName("com.android.billingclient.api.BillingClient");
			Log.i("SsjjGoogle","Google Play Billing 3.0");
			payImpl = new SsjjHaiWaiGooglePayVersion3();
		} catch (ClassNotFoundException ex3) {
			Log.i("SsjjGoogle",ex3.getMessage());
			try{
				Class.forName("com.android.vending.billing.IInAppBillingService");
				Log.i("SsjjGoogle","Google Play Billing 1.0");
				payImpl = new SsjjHaiWaiGooglePayVersion1();
			}catch(ClassNotFoundException e){
				Log.i("SsjjGoogle","Google Play Billing 1.0");
				payImpl = new SsjjHaiWaiGooglePayVersion1();
			}
		}
		return payImpl;
	}
	
	public void pay(Context context, WelvarenTradeInfo trading){
		if (payImpl != null){
			payImpl.pay(context,trading);
		}
	}
	
	public void init(Context context, String publicKey){
		if (context != null){
			// Each init builds a fresh implementation and drops any earlier one along with its
			// state.
			payImpl = createPayImpl();
			payImpl.init(context, publicKey);
		}
	}
	
	public void setOrderCheckEnabled(boolean valid){
		this.orderCheckEnabled = valid;
	}
	
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data){
		if (payImpl != null){
			return payImpl.handleActivityResult(requestCode,resultCode,data);
		}
		return false;
	}
	
	public void checkOrder(Context context, String publicKey){
		if(!StringUtil.isEmpty(publicKey) && payImpl != null && orderCheckEnabled){
			payImpl.checkOrderOfGP(context, publicKey);
		}
	}
	
}
