package com.welvaren.sdk;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.welvaren.sdk.base.SdkHandleService;
import com.welvaren.sdk.base.proxy.ServiceDelegate;

/**
 * SDK的代理Service：把生命周期和启动的动作（_ssjj_action_）交给SdkHandleService
 */
public class SdkService extends Service {
	private ServiceDelegate delegate = null;

	@Override
	public void onCreate() {
		super.onCreate();
		delegate = new SdkHandleService(this);
		delegate.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		delegate.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return delegate.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return delegate.onBind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		delegate.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return delegate.onUnbind(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		delegate.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		delegate.onDestroy();
		super.onDestroy();
	}
}
