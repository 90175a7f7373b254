/*
 * Runs when the login dialog is dismissed. Views are reset through loginManager.resetViews, then
 * the static loginDialog reference is cleared, which stops DialogFrameLayout's focus handler from
 * resizing it.
 */
package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

/**
 * 对话框消失回调
 *
 */
class DismissListener implements DialogInterface.OnDismissListener {
    final LoginManager loginManager;
    DismissListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        loginManager.resetViews();	// 恢复界面显示状态

        // 标志位状态恢复
        LoginManager.loginDialog = null;
    }
}
