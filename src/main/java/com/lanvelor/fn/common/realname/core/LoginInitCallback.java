/*
 * Receives the login initialization reply and lets the shared data object parse it in place. On
 * success it forwards that whole data object, not a single field, to the upper callback; otherwise
 * it reports a parse failure or the network message.
 */
package com.lanvelor.fn.common.realname.core;

import com.lanvelor.fn.common.realname.IRealResultCallback;
import com.lanvelor.fn.common.realname.utils.RealNameLogger;

/**
 * 网络回调类：初始化传递参数，转发后续接口回调的类.
 */
class LoginInitCallback implements IRealResultCallback {

    final RealNameConfig state;
    final ResultCallback callback;

    LoginInitCallback(RealNameConfig state, ResultCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    public void handleLoginInit(int what, String method, String className, String jsonStr) {
        RealNameLogger.logInfo("==login_init==", jsonStr);
        boolean result = state.data.parseLoginInit(jsonStr);
        if(result) {
            // The very instance held in state.data is passed up, so the receiver sees the fields
            // that parseLoginInit just filled.
            callback.onSuccess(state.data);                        // 数据解析成功,回调处理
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
        handleLoginInit(what, method, className, (String) result);        // 返回数据解析,存储至状态类
    }
}
