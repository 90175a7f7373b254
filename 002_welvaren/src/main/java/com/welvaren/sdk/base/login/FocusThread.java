package com.welvaren.sdk.base.login;

/**
 * 焦点改变延时
 */
class FocusThread extends Thread {
    final LoginManager loginManager;
    final PageView viewBase;
    FocusThread(LoginManager loginManager, PageView viewBase) {
        this.loginManager = loginManager;
        this.viewBase = viewBase;
    }

    @Override
    public void run() {
        if (viewBase instanceof LoginPage) {
            ((LoginPage) viewBase).accountInput.editText.requestFocus();
        } else if (viewBase instanceof BindPage) {
            // 绑定
            ((BindPage) viewBase).accountInput.editText.requestFocus();
        }
        loginManager.isAnimating = false;
    }
}
