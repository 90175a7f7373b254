/*
 * Serves as the dialog's root view. Whenever it gains window focus, it rewrites the dialog
 * window's width and height attributes to -1 and -2, reapplying them on each refocus.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

class WindowFrameLayout extends FrameLayout {
    final RealNameDialog owner;

    WindowFrameLayout(RealNameDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The null check is needed because release() clears owner.dialog once the dialog has been
        // dismissed.
        if (hasWindowFocus && this.owner.dialog != null) {
            WindowManager.LayoutParams attributes = this.owner.dialog.getWindow().getAttributes();
            attributes.width = -1;
            attributes.height = -2;
            this.owner.dialog.getWindow().setAttributes(attributes);
        }
    }
}
