/*
 * Retry button on the error view: cancelAutoLogin runs before startTempUserLogin begins a
 * temporary user login.
 */
package com.welvaren.sdk.base.login;

import android.view.View;

/**
 * 重试点击
 *
 */
class ErrorRetryClickListener implements View.OnClickListener {
    final LoginManager loginManager;
    ErrorRetryClickListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onClick(View v) {
        loginManager.cancelAutoLogin();

        loginManager.startTempUserLogin();
    }
}
