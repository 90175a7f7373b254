/*
 * Reacts to the guest page's buttons on behalf of a LoginManager. The guest and Facebook buttons
 * both require the agreement checkbox. Guest login also needs network access, then swaps the frame
 * backgrounds, shows the dialog again if it exists but is hidden, and starts the temporary-user
 * login. The terms button opens the user/aggreement page in a LoginWebDialog, with a fixed address
 * instead when the domain type is 3.
 */
package com.welvaren.sdk.base.login;

import android.app.Activity;

import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.LoginWebDialog;
import com.welvaren.sdk.base.util.MessageUtil;

class GuestPageListener implements GuestPageCallback {
    final LoginManager loginManager;

    GuestPageListener(LoginManager manager) {
        loginManager = manager;
    }

    @Override // com.welvaren.sdk.base.login.GuestPageCallback
    public void onClickGuestSubmit(GuestPage view) {
        // Checks run in order, agreement first and then network; the first one that fails shows a
        // toast and nothing else happens.
        if (!view.isAgreementChecked()) {
            MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u5148\u95b1\u8b80\u6703\u54e1\u898f\u7ae0\u548c\u96b1\u79c1\u5354\u8b70\uff0c\u4e26\u5c07\u5176\u9078\u4e2d"));
        } else if (!SignUtil.isNetworkAvailable(LoginManager.context, false)) {
            MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u7db2\u7d61\u7570\u5e38\uff0c\u8acb\u6aa2\u67e5\u7db2\u7d61\u9023\u63a5!"));
        } else {
            // Both frames are null-checked: the root frame loses its background and the card frame
            // gets login_bg.png before the dialog is shown.
            if (this.loginManager.loginRootFrame != null) {
                this.loginManager.loginRootFrame.setBackgroundDrawable(null);
            }
            if (this.loginManager.cardFrame != null) {
                this.loginManager.cardFrame.setBackground(DrawableLoader.load("login_bg.png"));
            }
            // Shows the dialog only when one exists and is hidden; with a null dialog the
            // temporary login still starts.
            if (LoginManager.loginDialog != null && !LoginManager.loginDialog.isShowing()) {
                this.loginManager.showDialog();
            }
            this.loginManager.startTempUserLogin();
        }
    }

    @Override // com.welvaren.sdk.base.login.GuestPageCallback
    public void onClickFBSubmit(GuestPage view) {
        if (!view.isAgreementChecked()) {
            MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u5148\u95b1\u8b80\u6703\u54e1\u898f\u7ae0\u548c\u96b1\u79c1\u5354\u8b70\uff0c\u4e26\u5c07\u5176\u9078\u4e2d"));
            return;
        }
        // Same logout-then-sign-in sequence as the continue page, but with action code 11.
        LoginManager.facebookLoginAction = 11;
        WelvarenSDK.getInstance().facebookLogout();
        WelvarenSDK.getInstance().facebookSignIn((Activity) LoginManager.context, LoginManager.facebookLoginAction);
    }

    @Override // com.welvaren.sdk.base.login.GuestPageCallback
    public void onClickSubmit(GuestPage view) {
        // The default is the web base URL plus user/aggreement; domain type 3 replaces it with a
        // fixed address.
        String url = SdkConfig.webBaseUrl + "user/aggreement";
        if (WelvarenSDK.getDomainType() == 3) {
            url = "https://privacy.publisher.example/";
        }
        new LoginWebDialog(LoginManager.context, url, null).show("PROTOCOL", StringResources.localize("Acme\u670d\u52d9\u898f\u7ae0"));
    }
}
