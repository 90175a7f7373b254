/*
 * Root content view of the login dialog, which makes the dialog window fill its parent.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 对话框内容视图
 *
 */
class DialogFrameLayout extends FrameLayout {
    final LoginManager loginManager;
    DialogFrameLayout(LoginManager loginManager, Context context) {
        super(context);
        this.loginManager = loginManager;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Each time the view gains window focus, the static loginDialog's window attributes are
        // reset to MATCH_PARENT in both dimensions; nothing happens once the dialog reference is
        // null.
        if (hasWindowFocus && LoginManager.loginDialog != null) {
            WindowManager.LayoutParams lp = LoginManager.loginDialog.getWindow().getAttributes();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            LoginManager.loginDialog.getWindow().setAttributes(lp);
        }
    }
}
