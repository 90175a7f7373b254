/*
 * Dialog button handler that just dismisses the dialog it belongs to and has no other effect.
 */
package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

/**
 * 对话框消失点击回调
 *
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final LoginManager loginManager;
    DismissClickListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
