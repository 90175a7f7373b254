/*
 * Handles the register-and-bind page for a LoginManager. Back returns to cached login. Submit with
 * action 12 shows the user/aggreement page, using a fixed address for domain type 3. Any other
 * action value gets the same handling: check the agreement, then username and password presence
 * and password length, and build a LoginTag with action 8 that binds the new account to the
 * current user. Binding goes ahead only when that user is valid and temporary; otherwise a toast
 * explains why and no request is sent.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.ui.LoginWebDialog;
import com.welvaren.sdk.base.util.MessageUtil;
import com.welvaren.sdk.base.util.StringUtil;

class RegPageListener implements RegPageCallback {
    final LoginManager loginManager;

    RegPageListener(LoginManager manager) {
        loginManager = manager;
    }

    @Override // com.welvaren.sdk.base.login.RegPageCallback
    public void onBackClick() {
        loginManager.loginWithCache();
    }

    @Override // com.welvaren.sdk.base.login.RegPageCallback
    public void onClickSubmit(RegPage view, int action, String username, String password) {
        // Action 12 returns before the agreement check, so the terms can be read before the box is
        // ticked.
        if (action == 12) {
            String url = SdkConfig.webBaseUrl + "user/aggreement";
            if (WelvarenSDK.getDomainType() == 3) {
                url = "https://privacy.publisher.example/";
            }
            new LoginWebDialog(LoginManager.context, url, null).show("PROTOCOL", StringResources.localize("Acme\u670d\u52d9\u898f\u7ae0"));
            return;
        }
        LoginTag loginTag = null;
        // The first check that fails shows a toast and focuses the matching field where one
        // applies; nothing is sent.
        if (!view.isAgreementChecked()) {
            MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u5148\u95b1\u8b80\u6703\u54e1\u898f\u7ae0\u548c\u96b1\u79c1\u5354\u8b70\uff0c\u4e26\u5c07\u5176\u9078\u4e2d"));
        } else if (StringUtil.isEmpty(username)) {
            MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u8f38\u5165\u7528\u6236\u540d\u6216\u90f5\u7bb1"));
            view.userInput.editText.requestFocus();
        } else if (StringUtil.isEmpty(password)) {
            MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u8f38\u5165\u5bc6\u78bc"));
            view.passwordInput.editText.requestFocus();
        } else if (!loginManager.isValidLength(password)) {
            MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u8f38\u51656-32\u4f4d\u5bc6\u78bc"));
            view.passwordInput.editText.requestFocus();
        } else {
            // The keyboard is hidden before the current user is checked, so it also closes when
            // binding is then refused.
            loginManager.hideKeyboard(view.passwordInput.editText);
            LoginTag loginTag2 = new LoginTag(loginManager);
            loginTag2.name = username;
            loginTag2.psw = password;
            // The action is fixed at 8 no matter what action value was passed in.
            loginTag2.action = 8;
            String msg = StringResources.localize("\u8a3b\u518a\u4e26\u7d81\u5b9a\u4e2d...");
            // As in the login page, msg and loginTag are both null when binding is refused, so the
            // loading message and the request happen together or not at all.
            if (!loginManager.getCurrentUser().isValid()) {
                MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u5148\u767b\u9304"));
                msg = null;
            } else if (!loginManager.getCurrentUser().isTmpAccount()) {
                MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8a72\u8cec\u865f\u7121\u9700\u7d81\u5b9a"));
                msg = null;
            } else {
                // The current user's username and suid are copied into the tag so the new account
                // is bound to that temporary account.
                loginTag2.game_user = loginManager.getCurrentUser().username;
                loginTag2.need_bind = "1";
                loginTag2.game_bind_suid = loginManager.getCurrentUser().suid;
                loginTag = loginTag2;
            }
            if (msg != null) {
                loginManager.showLoadingMessage(msg);
            }
            if (loginTag != null) {
                loginManager.loginWithAccount(loginTag);
            }
        }
    }
}
