/*
 * Region selector callbacks: back, cancel and confirm all return through
 * loginManager.loginWithCache, so confirming a region takes no extra step here.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.login.changeregion.SelectLocationListener;

/**
 * 自定义选择区域的监听器
 *
 */
class RegionSelectListener implements SelectLocationListener {
    final LoginManager loginManager;

    RegionSelectListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onBackClick() {
        loginManager.loginWithCache();
    }

    @Override
    public void onCancelClick() {
        loginManager.loginWithCache();
    }

    @Override
    public void onConfirmClick() {
        loginManager.loginWithCache();
    }
}
