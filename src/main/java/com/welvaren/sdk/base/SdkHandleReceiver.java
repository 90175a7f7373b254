/*
 * Receives broadcasts through the ReceiverDelegate base and logs each action. It forwards
 * notification-click broadcasts to the push action handler, and does nothing more for any other
 * broadcast.
 */
package com.welvaren.sdk.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvaren.sdk.SdkLogger;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.proxy.ReceiverDelegate;
import com.welvaren.sdk.base.push.PushActionHandler;

public class SdkHandleReceiver extends ReceiverDelegate {
	private static final String TAG = SdkHandleReceiver.class.getSimpleName();
	private static boolean initialized = false;
	public SdkHandleReceiver(BroadcastReceiver br){
		super(br);
		SdkLogger.log(TAG, WelvarenSDK.SDK_VERSION + ", SdkHandleReceiver(" + br + ")");
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(!initialized) {
			initialized = true;
		}
		SdkLogger.log(TAG, WelvarenSDK.SDK_VERSION + ", ==================== SdkHandleReceiver.onReceive, " + ((intent == null) ? "" : intent.getAction()));
		// Only the "welvaren_hw_push_notification_clicked" action is acted on; a null intent or
		// any other action is only logged. The four extras are passed on as read, so a missing one
		// arrives as null.
		if (intent != null && "welvaren_hw_push_notification_clicked".equals(intent.getAction())) {
			PushActionHandler.getInstance().handleNotificationClick(context, intent.getStringExtra("package_name"),
					intent.getStringExtra("msgId"), intent.getStringExtra("trigger_operation"), intent.getStringExtra("url"));
		}
	}
}
