/*
 * Receives the login dialog's result. On completion an analytics event chosen by currentViewType
 * is logged, and the returned Bundle goes to validateLoginResult with action 11 and no JSON
 * object. Exceptions, errors and cancellation go to loginListener when one is set and are dropped
 * otherwise.
 */
package com.welvaren.sdk.base.login;

import android.os.Bundle;

import org.json.JSONObject;

import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.EventTracker;

public class LoginWelvarenDialogListenerImpl implements WelvarenDialogListener {


	final LoginManager loginManager;

    public LoginWelvarenDialogListenerImpl(LoginManager loginManager) {
		 this.loginManager = loginManager;
	}
    
	@Override
	public void onComplete(Bundle values) {
		// View type 2 logs the bind event; every other view type logs the plain login event.
		if (LoginManager.currentViewType == 2) {
			// 游客_绑定Facebook
			EventTracker.logEvent(LoginManager.context, "guest_04", "guest_fb_bind_succeed", "");
		}
		else {
			// fb_登陆
			EventTracker.logEvent(LoginManager.context, "login_101", "login_fb_succeed", "");
		}
		loginManager.validateLoginResult(11, (JSONObject) null, values);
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
