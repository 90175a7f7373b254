/*
 * Receives the result of the Apple sign-in dialog. On completion the id_token and code values are
 * sent to loginManager.loginWithAppleToken with the stored appleLoginAction. Exceptions, errors
 * and cancellation are forwarded to loginListener when one is set.
 */
package com.welvaren.sdk.base.login;

import android.os.Bundle;

import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.log2.DebugLog;

public class IosLoginWelvarenDialogListenerImpl implements WelvarenDialogListener {


	final LoginManager loginManager;

    public IosLoginWelvarenDialogListenerImpl(LoginManager loginManager) {
		 this.loginManager = loginManager;
	}
    
	@Override
	public void onComplete(Bundle values) {

		// Any exception while reading the Bundle or starting the token login, for example a null
		// values Bundle, is only logged, and the login listener is not told.
		try {
			String identity_token = values.getString("id_token");
			String auth_token = values.getString("code");

			loginManager.loginWithAppleToken(identity_token,auth_token,LoginManager.appleLoginAction);

		}catch (Exception e){
			DebugLog.logInfo("AppleLogin","参数解析失败");
		}

	}
	
	@Override
	public void onWelvarenException(WelvarenException e) {
		if (loginManager.loginListener != null) {
			loginManager.loginListener.onWelvarenException(e);
		}
	}

	@Override
	public void onError(DialogError e) {
		if (loginManager.loginListener != null) {
			loginManager.loginListener.onError(e);
		}
	}

	@Override
	public void onCancel() {
		if (loginManager.loginListener != null) {
			loginManager.loginListener.onCancel();
		}
	}
}
