/*
 * Reports every touch event as handled, so the view it is attached to swallows touches instead of
 * passing them to the views behind it.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements android.view.View.OnTouchListener {

    final LoadingView owner;

    TouchBlockListener(LoadingView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
