/*
 * Receives the result of a temporary-user login for a LoginManager. Both outcomes hide the loading
 * view and clear the manager's tempUserManager. Success passes the JSON to validateLoginResult
 * with type 2. Failure depends on the static showAllLoginTypes. When it is set, a toast shows,
 * with a localized default for an empty message, and the login UI is restored before
 * thirdPartyLogin runs with the error code. When it is not set, the login view shows and the error
 * code picks a long toast, or for some codes removeBind runs instead.
 */
package com.welvaren.sdk.base.login;

import org.json.JSONObject;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.util.MessageUtil;
import com.welvaren.sdk.base.util.StringUtil;

class TempUserLoginListener implements TempUserManager.OnTempUserLoginListener {
    final LoginManager loginManager;

    TempUserLoginListener(LoginManager manager) {
        loginManager = manager;
    }

    @Override // com.welvaren.sdk.base.login.TempUserManager.OnTempUserLoginListener
    public void onLoginFail(String msg, int errCode) {
        loginManager.hideLoading();
        loginManager.tempUserManager = null;
        // With a null loginDialog, nothing happens after the toast.
        if (LoginManager.showAllLoginTypes) {
            if (StringUtil.isEmpty(msg)) {
                msg = StringResources.localize("\u904a\u5ba2\u767b\u5165\u5931\u8d25\uff0c\u8bf7\u7528\u8a3b\u518a\u6216\u8005\u7528\u6b63\u5f0f\u5e10\u53f7\u767b\u9304\uff01");
            }
            MessageUtil.showShortToast(LoginManager.context, msg);
            if (LoginManager.loginDialog != null) {
                // A hidden dialog is shown with the login view; a visible one has its login page
                // reset to view type 1 with inputs enabled. Both paths then call thirdPartyLogin.
                if (!LoginManager.loginDialog.isShowing()) {
                    loginManager.showDialog();
                    loginManager.showLoginView();
                    loginManager.thirdPartyLogin(errCode);
                    return;
                }
                if (loginManager.loginPage != null) {
                    loginManager.loginPage.setViewType(1);
                    loginManager.loginPage.reset();
                    loginManager.loginPage.setInputEnabled(true);
                }
                loginManager.thirdPartyLogin(errCode);
                return;
            }
            return;
        }
        loginManager.showLoginView();
        // 2003 gets its own message. 2002 and 2004 first try removeBind for a valid pendingUser
        // and show a toast only without one. Every other code shows the same string as that
        // fallback.
        if (errCode == 2003) {
            String msg2 = StringResources.localize("\u60a8\u5df2\u7d81\u5b9aFacebook\u5e33\u865f\uff0c\u8acb\u4f7f\u7528Facebook\u5e33\u865f\u767b\u5165\uff01");
            MessageUtil.showLongToast(LoginManager.context, msg2);
        } else if (errCode == 2004 || errCode == 2002) {
            if (loginManager.pendingUser != null && loginManager.pendingUser.isValid()) {
                loginManager.removeBind(loginManager.pendingUser.suid);
                return;
            }
            String msg3 = StringResources.localize("\u904a\u5ba2\u767b\u5165\u5931\u6557\uff0c\u8acb\u4f7f\u7528Facebook\u5e33\u865f\u767b\u5165\uff01");
            MessageUtil.showLongToast(LoginManager.context, msg3);
        } else {
            String msg4 = StringResources.localize("\u904a\u5ba2\u767b\u5165\u5931\u6557\uff0c\u8acb\u4f7f\u7528Facebook\u5e33\u865f\u767b\u5165\uff01");
            MessageUtil.showLongToast(LoginManager.context, msg4);
        }
    }

    @Override // com.welvaren.sdk.base.login.TempUserManager.OnTempUserLoginListener
    public void onLoginSuccess(JSONObject result) {
        loginManager.hideLoading();
        // tempUserManager is cleared only after validateLoginResult returns, so it is still set
        // while the result is checked.
        loginManager.validateLoginResult(2, result, null);
        loginManager.tempUserManager = null;
    }
}
