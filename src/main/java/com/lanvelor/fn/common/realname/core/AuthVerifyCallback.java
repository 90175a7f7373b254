/*
 * Handles the reply to submitting real-name verification data. The integer "code" in the JSON body
 * is mapped to a status number for the upper callback. Every other outcome, including a network
 * failure, ends in the same retry message.
 */
package com.lanvelor.fn.common.realname.core;

import android.text.TextUtils;

import com.lanvelor.fn.common.realname.IRealResultCallback;
import com.lanvelor.fn.common.realname.utils.RealNameLogger;

import org.json.JSONObject;

/**
 * 网络回调类: 认证信息提交回调.
 */
class AuthVerifyCallback implements IRealResultCallback {
    final RealNameConfig state;
    final ResultCallback callback;

    AuthVerifyCallback(RealNameConfig state, ResultCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int what, String method, String className, Object result) {
        handleVerifyResult(what,method,className,(String) result);
    }

    @Override
    public void onFail(int code, String msg) {
        callback.onFail("实名制验证失败，请尝试重新认证");
    }

    public void handleVerifyResult(int what, String method, String className,String jsonStr) {
        try {
            RealNameLogger.logInfo("result is "+jsonStr);
            if(!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if(jsonObject.has("code")) {
                    int code = jsonObject.getInt("code");
                    // Code 0 is reported as status 8 and code 1 as status 7; for example, a body
                    // {"code":1} yields callback.onSuccess(7), while {"code":2} falls through to
                    // onFail.
                    if(code == 0) {
                        callback.onSuccess(8);
                    } else if(code == 1) {
                        callback.onSuccess(7);
                    } else {
                        callback.onFail("实名制验证失败，请尝试重新认证");
                    }
                } else {
                    callback.onFail("实名制验证失败，请尝试重新认证");
                }
            } else {
                callback.onFail("实名制验证失败，请尝试重新认证");
            }
        } catch (Exception e) {
            callback.onFail("实名制验证失败，请尝试重新认证");
        }
    }
}
