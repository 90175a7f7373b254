/*
 * Opens the password recovery web page from a dialog button.
 */
package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.ui.LoginWebDialog;

/**
 * 忘记密码点击
 *
 */
class ForgotPasswordClickListener implements DialogInterface.OnClickListener {
    final LoginManager loginManager;
    ForgotPasswordClickListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // The account text typed on the login page is saved in the static regEmail before the web
        // dialog opens; if there is no loginPage, the previous regEmail stays.
        if (loginManager.loginPage != null) {
            LoginManager.regEmail = loginManager.loginPage.accountInput.editText.getText().toString();
        }
        // The page URL is webBaseUrl plus a fixed path, and no query parameters are added here.
        String url = SdkConfig.webBaseUrl + "user/ucenter/find_by_email";
        LoginWebDialog loginWebDialog = new LoginWebDialog(LoginManager.context, url, null);
        loginWebDialog.show("ForgotPwd", StringResources.get("找回密碼"));
    }
}
