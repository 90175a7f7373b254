/*
 * Base for objects that handle broadcasts for a BroadcastReceiver. It keeps the receiver given at
 * construction, and subclasses override onReceive, which does nothing by default.
 */
package com.welvaren.sdk.base.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 对Broadcast Receiver的代理实现
 *
 */
public abstract class ReceiverDelegate {
	final private static String TAG = ReceiverDelegate.class.getSimpleName();
	
	private BroadcastReceiver mReceiver = null;
	
	public ReceiverDelegate( BroadcastReceiver r) {
		mReceiver = r;
	}
	
	protected BroadcastReceiver getReceiver() {
		return mReceiver;
	}
    
	public void onReceive (Context context, Intent intent) {}
}
