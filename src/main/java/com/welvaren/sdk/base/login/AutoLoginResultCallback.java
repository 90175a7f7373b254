/*
 * Turns the server's reply to an auto-login request into a login result. Unless the request was
 * cancelled, it hides the loading view and calls the LoginManager's validateLoginResult with 3. It
 * passes the parsed JSON only when the server code is 0, and null otherwise.
 */
package com.welvaren.sdk.base.login;

import org.json.JSONException;
import org.json.JSONObject;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

/**
 * 自动登录登陆结果回调方法
 *
 */
class AutoLoginResultCallback extends AuthRequestCallback {
    final LoginManager loginManager;
    AutoLoginResultCallback(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);

        log("auto", error, msg);

        // A cancelled request neither hides the loading view nor reports a result.
        if (hasCancel()) {
            return;
        }
        loginManager.hideLoading();
        loginManager.validateLoginResult(3, (JSONObject)null, null);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        super.onSuccess(response);

        log("auto", response);

        if (hasCancel()) {
            return;
        }

        String result = (String)response.result;
        // DataRequest splits the raw reply string into a status code and its content.
        DataRequest data = new DataRequest(loginManager, result);
        int code = data.code;
        String content = data.content;

        loginManager.hideLoading();
        switch (code) {
            case 0:
                try {
                    JSONObject obj = new JSONObject(content);
                    loginManager.validateLoginResult(3, obj, null);
                } catch (JSONException e) {
                    // Content that is not valid JSON, even with code 0, is reported as a null
                    // result.
                    e.printStackTrace();
                    loginManager.validateLoginResult(3, (JSONObject)null, null);
                }
                break;
            // Any nonzero code gives a null result.
            default:
                loginManager.validateLoginResult(3, (JSONObject)null, null);
                break;
        }

    }
}
