/*
 * Work item that puts input focus on the account field of a LoginView or BindPage and then clears
 * loginManager.isAnimating; for any other page type only the flag is cleared.
 */
package com.welvaren.sdk.base.login;

/**
 * 焦点改变延时
 */
class FocusThread extends Thread {
    final LoginManager loginManager;
    final Page viewBase;
    FocusThread(LoginManager loginManager, Page viewBase) {
        this.loginManager = loginManager;
        this.viewBase = viewBase;
    }

    @Override
    public void run() {
        if (viewBase instanceof LoginView) {
            ((LoginView) viewBase).accountInput.editText.requestFocus();
        } else if (viewBase instanceof BindPage) {
            // 绑定
            ((BindPage) viewBase).accountInput.editText.requestFocus();
        }
        loginManager.isAnimating = false;
    }
}
