/*
 * Runs a Runnable on the UI thread: directly when already on it, otherwise posted through the
 * Activity or a main-looper Handler, so the caller returns before it runs. A null context or
 * runnable drops the call.
 */
package com.welvaren.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {

	/**
	 * 在主线程里运行指定的runnable
	 */
	public static void runOnMainThread(Context context, Runnable runnable) {
		if (context == null || runnable == null)
			return;
		
		if(!isMainThread()){
			if (context instanceof Activity) {
				((Activity) context).runOnUiThread(runnable);
			} else {
				new Handler(Looper.getMainLooper()).post(runnable);
			}
		}else{
			runnable.run();
		}
	}
	
	public static boolean isMainThread(){
		return Thread.currentThread() == Looper.getMainLooper().getThread();
	}
}
