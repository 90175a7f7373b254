/*
 * Consumes every touch on the view it is attached to, so none reaches that view's own handling.
 */
package com.welvaren.recorder;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
	final RecorderOwner recorder;
	TouchBlocker(RecorderOwner owner) {
		this.recorder = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
