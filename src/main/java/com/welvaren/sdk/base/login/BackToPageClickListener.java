/*
 * Dialog button that dismisses the dialog and, only while the current page is a BindPage, calls
 * showPage(false); on any other page it just closes the dialog.
 */
package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

/**
 * 【返回】点击
 *
 */
class BackToPageClickListener implements DialogInterface.OnClickListener {
    final LoginManager loginManager;
    BackToPageClickListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (loginManager.currentPage instanceof BindPage) {
            loginManager.showPage(false);
        }
    }
}
