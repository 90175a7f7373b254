/*
 * Makes a view distinguish a tap from a long press. A long press is one held still for
 * longPressDelay milliseconds, timed on the given handler. performClick forwards a tap to the
 * listener unless the listener is null.
 */
package com.welvaren.sdk.base.login.changeregion.view;

import android.os.Handler;
import android.view.View;

public class ClickHelper {

	public static void bindTouchListener(Handler uiHandler ,View clickView, long longPressDelay, 
									View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
		clickView.setOnTouchListener(new LongPressTouchListener(clickView, clickListener, uiHandler, longPressDelay, longClickListener));
	}
	
	static void performClick(View targetView, View.OnClickListener listener) {
		if(listener != null) {
			listener.onClick(targetView);
		}
	}
}
