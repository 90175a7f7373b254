/*
 * Handles the two buttons of a continue page for a LoginManager. One restarts a Facebook sign-in
 * through WelvarenSDK. The other reports cancellation to the manager's completion callback and
 * then closes the dialog.
 */
package com.welvaren.sdk.base.login;

import android.app.Activity;

import com.welvaren.sdk.WelvarenSDK;

class ContinuePageListener implements ContinuePageCallback {
    final LoginManager loginManager;

    ContinuePageListener(LoginManager manager) {
        loginManager = manager;
    }

    @Override // com.welvaren.sdk.base.login.ContinuePageCallback
    public void onClickFBSubmit() {
        // Action code 7 is stored in the static field and then passed to facebookSignIn, so both
        // hold the same value; logout runs before the new sign-in.
        LoginManager.facebookLoginAction = 7;
        WelvarenSDK.getInstance().facebookLogout();
        WelvarenSDK.getInstance().facebookSignIn((Activity) LoginManager.context, LoginManager.facebookLoginAction);
    }

    @Override // com.welvaren.sdk.base.login.ContinuePageCallback
    public void onClickContinue() {
        // completeCallback may be null; cancellation is reported before the dialog closes.
        if (loginManager.completeCallback != null) {
            loginManager.completeCallback.onCancel();
        }
        loginManager.closeDialog();
    }
}
