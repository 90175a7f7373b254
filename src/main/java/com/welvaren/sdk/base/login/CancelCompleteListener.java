/*
 * CancelCallback that reports completion, not cancellation, when it fires. The stored result
 * Bundle is passed to loginListener.onComplete, and nothing happens if no listener is set.
 */
package com.welvaren.sdk.base.login;

import android.os.Bundle;

class CancelCompleteListener implements CancelCallback {
    final LoginManager loginManager;
    final Bundle result;
    CancelCompleteListener(LoginManager loginManager, Bundle result) {
        this.loginManager = loginManager;
        this.result = result;
    }

    @Override
    public void onCancel() {
        if (loginManager.loginListener != null) {
            loginManager.loginListener.onComplete(result);
        }
    }
}
