/*
 * Holds rating providers keyed by Store and routes the dialog's rate action to one of them. The
 * initProviders method rebuilds the map, registering a Google provider and initialising it with
 * the context; it must run before openStore, or the lookup returns null. The showPraiseDialog
 * method shows the dialog only while LoginManager.isLoggingOut is true and otherwise just logs.
 */
package com.welvaren.sdk.base.priase;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.priase.rating.GoogleRatingProvider;
import com.welvaren.sdk.base.priase.rating.RatingProvider;
import com.welvaren.sdk.log2.DebugLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PraiseManager {

	private static Map providers = new HashMap();
	
	/**
	 * Every store, null included, resolves to the Google entry, since the switch has no other
	 * case.
	 */
	private static RatingProvider getProvider(Store store) {
		if (store != null) {
			switch (store) {
			case GOOGLE:
				return (RatingProvider) providers.get(Store.GOOGLE);
			default: 
				break;
			}
		}
		return (RatingProvider) providers.get(Store.GOOGLE);
	}
	
	private static void registerProviders() {
		if (providers != null) {
			providers.put(Store.GOOGLE, new GoogleRatingProvider());
		}
	}
	
	public static void initProviders(Context context) {
		clearProviders();
		registerProviders();
		
		// Each registered provider is initialised with the same context, and a null entry is
		// skipped.
		Iterator iter = providers.keySet().iterator();
		while (iter.hasNext()) {
			Store store = (Store)iter.next();
			RatingProvider provider = (RatingProvider)providers.get(store);
			if (provider != null)
				provider.init(context);
		}
	}
	
	/**
	 * 展示评价应用对话框
	 */
	public static void showPraiseDialog(Context context, SsjjHaiWaiListener listener) {
		if (LoginManager.isLoggingOut) {
			PraiseDialog.getInstance().show(context, listener);
		} else {
			DebugLog.logInfo("不显示引导商店应用评价");
		}
	}
	
	static void openStore(Context context, Store store, WelvarenParameters params, SsjjHaiWaiListener listener) {
		getProvider(store).open(context, params, listener);
	}
	
	private static void clearProviders() {
		providers.clear();
	}
}
