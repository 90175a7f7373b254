/*
 * Resubmits the pending account request once the user has entered the image captcha.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.StringResources;

/**
 * 图形验证码确定提交
 *
 */
class CaptchaSubmitHandler implements CaptchaSubmitListener {
    final LoginManager loginManager;
    CaptchaSubmitHandler(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onSubmit(String input) {
        // The captcha dialog carries the LoginTag of the request that asked for a captcha, and
        // that tag's action selects the loading message.
        LoginTag tagCur = (LoginTag) loginManager.captchaDialog.getLoginTag();

        String msgLoading = "";
        // Actions 4 to 6 show a registration message, 1 to 3 a login message, and 8 and 7 the
        // combined messages; any other action leaves msgLoading empty.
        if (tagCur.action == 4 || tagCur.action == 6 || tagCur.action == 5) {
            msgLoading = StringResources.get("註冊中...");
        } else if (tagCur.action == 1 || tagCur.action == 2 || tagCur.action == 3) {
            msgLoading = StringResources.get("登入中...");
        } else if (tagCur.action == 8) {
            // 马上注册并绑定
            msgLoading = StringResources.get("註冊并绑定中...");
        } else if (tagCur.action == 7) {
            // 登录并绑定
            msgLoading = StringResources.get("登入并绑定中...");
        }

        loginManager.showLoadingMessage(msgLoading);

        // The request is resent with a new LoginTag built from the dialog's tag plus the captcha;
        // the dialog's own tag is not changed here.
        LoginTag tag = new LoginTag(loginManager, tagCur);
        tag.captcha = input;

        loginManager.loginWithAccount(tag);
    }

}
