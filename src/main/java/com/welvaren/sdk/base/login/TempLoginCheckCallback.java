/*
 * Decides from a server check whether to start a temporary user login or show the normal login
 * view.
 */
package com.welvaren.sdk.base.login;

import org.json.JSONException;
import org.json.JSONObject;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

/**
 * 游客初始化
 *
 */
class TempLoginCheckCallback extends RequestCallBack {
    final LoginManager loginManager;
    TempLoginCheckCallback(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        loginManager.showLoginView();
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        String result = (String) response.result;
        JSONObject obj = null;
        try {
            obj = new JSONObject(result);
            // Only a JSON body with code 1 calls startTempUserLogin; any other code, a missing
            // code, bad JSON or a request failure falls back to showLoginView.
            if (obj.has("code")) {
                int code = obj.getInt("code");
                if (code == 1) {
                    loginManager.startTempUserLogin();
                } else {
                    loginManager.showLoginView();
                }
            } else {
                loginManager.showLoginView();
            }

        } catch (JSONException e) {
            loginManager.showLoginView();
        }
    }
}
