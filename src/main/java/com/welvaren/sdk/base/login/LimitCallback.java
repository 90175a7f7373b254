/*
 * Login-limit result handler that completes the login whatever the limit check returns. onNormal,
 * onWarm and onLimit all call onLoginSuccess with the stored action and user.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.account.UserInfo;
import com.welvaren.sdk.base.login.limit.LimitInfo;
import com.welvaren.sdk.base.login.limit.LimitListener;

/**
 * 登录限制回调
 */
class LimitCallback implements LimitListener {
    final LoginManager loginManager;
    final int action;
    final UserInfo user;
    LimitCallback(LoginManager loginManager, int action, UserInfo user) {
        this.loginManager = loginManager;
        this.action = action;
        this.user = user;
    }

    @Override
    public void onNormal() {
        loginManager.onLoginSuccess(action, user);
    }
    @Override
    public void onWarm() {
        loginManager.onLoginSuccess(action, user);
    }
    @Override
    public void onLimit(LimitInfo info, String msg) {
        loginManager.onLoginSuccess(action, user);
    }
}
