/*
 * Base for objects that run inside a host Service and receive its lifecycle callbacks through
 * overridable defaults. The static helpers build explicit intents for SdkService in a chosen
 * package, carrying the caller's package, SDK version, dcs site and an optional action as extras,
 * and use them to start or stop that service.
 */
package com.welvaren.sdk.base.proxy;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SdkService;
import com.welvaren.sdk.WelvarenSDK;

/**
 * 对Service的代理实现
 *
 */
public abstract class ServiceDelegate {

	final private static String TAG = ActivityDelegate.class.getSimpleName();
	
	private Service mService = null;
	
	public ServiceDelegate(Service s) {
		mService = s;
	}
	
	/**
	 * 返回 Service
	 */
    protected Service getService() {
    	return mService;
    }
    
    public static Intent newServiceIntent(Context context, String action) {
    	// With no selector, the target is SdkService in the caller's own package.
    	return newServiceIntent(context, context.getPackageName(), action);
    }
    
	public static Intent newServiceIntent(Context context, String serviceSelector, String action) {
		Intent intent = new Intent();
		// The package and the class name both use serviceSelector, so the intent is explicit,
		// while "_ssjj_from_package_" still names the sending app.
		intent.setPackage(serviceSelector);
		intent.setClassName(serviceSelector, SdkService.class.getName());
		intent.putExtra("_ssjj_from_", "base");
		intent.putExtra("_ssjj_from_package_", context.getPackageName());
    	intent.putExtra("_ssjj_version_", WelvarenSDK.SDK_VERSION);
    	intent.putExtra("_ssjj_dcs_site_", SdkConfig.dcsSite);
        

		// Null or blank actions are left out instead of being sent as empty strings.
		if (action != null && action.trim().length()>0)
			intent.putExtra("_ssjj_action_", action);
		
		return intent;
	}
	
	/**
	 * 启动Service，并将给定的action发送给该Service
	 */
	public static void startServiceIntent(Context context, String action) {
		context.startService(newServiceIntent(context, action));
	}
	
	/**
	 * 停止Service
	 */
	public static void stopServiceIntent(Context context) {
		// stopService matches by component, so the "stop" extra does not change which service is
		// stopped.
		context.stopService(newServiceIntent(context, "stop"));
	}
	
	public void onCreate() {}
	public void onDestroy() {}
	public void onStart(Intent intent, int startId) {}
	/**
	 * The default 0 equals Service.START_STICKY_COMPATIBILITY.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {return 0;}
	public void onConfigurationChanged(Configuration newConfig) {}
	/**
	 * The default null refuses binding.
	 */
	public IBinder onBind(Intent intent) {return null;}
	public void onRebind(Intent intent) {}
	public boolean onUnbind(Intent intent) {return false;}
	
	
	
}
