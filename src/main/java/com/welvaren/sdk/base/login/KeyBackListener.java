/*
 * Handles the Back key on the login dialog and acts only on key release; while loading is shown
 * the key is swallowed.
 */
package com.welvaren.sdk.base.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 对话框按键监听
 *
 */
class KeyBackListener implements DialogInterface.OnKeyListener {
    final LoginManager loginManager;
    KeyBackListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {

            if (loginManager.isLoadingShown()) {
                return true;
            }

            // Outside login flows 2 and 3 the key must be pressed twice. A press at least 1000 ms
            // after pageSwitchTime only records the time and is consumed. A second press within
            // 1000 ms, for example 400 ms later, cancels all requests, clears the current user and
            // calls onCancel.
            if (loginManager.loginFlow != 3
                    && loginManager.loginFlow != 2) {
                // 一秒内再次按返回键才关闭
                if ((System.currentTimeMillis() - loginManager.pageSwitchTime) >= 1000) {
                    loginManager.pageSwitchTime = System.currentTimeMillis();
                    return true;
                }
                // 直接关闭
                AuthRequestCallback.cancelAll();

                // 清除当前帐号信息
                LoginManager.currentUser = null;
                LoginInfo.currentUser = null;

                if (loginManager.loginListener != null) {
                    loginManager.loginListener.onCancel();
                }
            } else {
                // In flows 2 and 3 a single press cancels the requests and notifies the listener,
                // and the current user is kept.
                AuthRequestCallback.cancelAll();

                if (loginManager.loginListener != null) {
                    loginManager.loginListener.onCancel();
                }
            }
        }
        // Returning false after a cancel lets the dialog also process the key in its usual way.
        return false;
    }
}
