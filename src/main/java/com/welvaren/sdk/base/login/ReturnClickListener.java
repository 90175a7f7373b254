/*
 * Dialog button that dismisses the dialog and, only when a BindPage is current, returns through
 * loginWithCache; elsewhere only the dialog closes.
 */
package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

/**
 * 返回点击
 *
 */
class ReturnClickListener implements DialogInterface.OnClickListener {
    final LoginManager loginManager;
    ReturnClickListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (loginManager.currentPage instanceof BindPage) {
            loginManager.loginWithCache();
        }

    }
}
