/*
 * Back button of the password hint dialog: it logs the pwd_07 analytics event, then dismisses the
 * dialog without changing the page.
 */
package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

import com.welvaren.sdk.EventTracker;

/**
 * 密码提示界面返回按钮
 */
class PwdHintBackClickListener implements DialogInterface.OnClickListener {
    final LoginManager loginManager;
    PwdHintBackClickListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventTracker.logEvent(LoginManager.context, "pwd_07", "pwd_hint_back_btn_clicked", "");

        dialog.dismiss();
    }
}
