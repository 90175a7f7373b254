/*
 * Posts a Runnable to the UI thread through an Activity, ignoring null arguments.
 */
package com.lanvelor.fn.common.realname.utils;

import android.app.Activity;
import android.content.Context;

public class ActivityUtil {

	public static void runOnMainThread(Context context, Runnable runnable) {
		if (runnable == null || context == null) {
			return;
		}

		// Only Activity contexts can post; any other Context silently drops the runnable. If
		// called on the UI thread already, runOnUiThread runs it at once.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			activity.runOnUiThread(runnable);
		}
	}

}
