/*
 * Shows centered short toasts, reusing one Toast object while the same Context is passed.
 */
package com.lanvelor.fn.common.realname.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
	private static Toast toast = null;
	private static Context context = null;
	private static int layoutId = 0x01000001;

	public static void showToast(Context context, String message) {
		showToast(context, message, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, String message, int duration) {
		// A different context drops the cached toast so the next one is created from the new
		// context.
		if (ToastUtil.context != context) {
			ToastUtil.context = context;
			toast = null;
		}

		if (toast == null) {
			toast = Toast.makeText(context, message, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
		}

		// Text and duration are reset on every call because a reused toast still holds the
		// previous message.
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setText(message);
		toast.show();
	}

}
