/*
 * Receives the reply of the authentication check and lets the shared RealNameConfig's data object
 * parse the JSON string. It then reports either the parsed examineResult or a failure message to
 * the upper ResultCallback. Network errors arrive through onFail and are passed on with the
 * transport message appended.
 */
package com.lanvelor.fn.common.realname.core;

import com.lanvelor.fn.common.realname.IRealResultCallback;
import com.lanvelor.fn.common.realname.utils.RealNameLogger;

/**
 * 网络回调类: 认证返回结果检查接口回调.
 */
class AuthExamineCallback implements IRealResultCallback {

    final RealNameConfig state;
    final ResultCallback callback;

    AuthExamineCallback(RealNameConfig state, ResultCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    public void handleAuthExamine(int requestCode, String method, String className, String jsonStr) {
        RealNameLogger.logInfo("==authentication_examine==", jsonStr);
        boolean success = state.data.parseAuthExamine(jsonStr);         // 数据解析成功与否
        if(success) {
            // examineResult is read from the shared data object only after parseAuthExamine has
            // returned true.
            callback.onSuccess(state.data.examineResult);               // 数据解析成功.数据回调至上层传递数据类型的回调
        } else {
            callback.onFail("获取数据解析失败");
        }
    }

    @Override
    public void onFail(int code, String msg) {
        callback.onFail("网络访问失败 msg ： "+msg);
    }

    @Override
    public void onSuccess(int what, String method, String className, Object result) {
        // The cast expects the transport to deliver the body as a String; any other type throws
        // ClassCastException here, outside any try block.
        handleAuthExamine(what, method, className, (String)result);     // 数据转接解析方法,存储至状态类
    }
}
