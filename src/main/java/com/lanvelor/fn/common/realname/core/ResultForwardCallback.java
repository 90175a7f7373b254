/*
 * Turns a RealNameData result into a status value. On success it stores the data in the shared
 * RealNameConfig and then passes data.status to the wrapped callback; failures pass straight
 * through.
 */
package com.lanvelor.fn.common.realname.core;

/**
 * 实名制结果回调类，将解析的数据缓存至状态类中，并将状态值转发给上层回调.
 */
class ResultForwardCallback implements ResultCallback<RealNameData> {

    final RealNameConfig state;
    final ResultCallback callback;

    ResultForwardCallback(RealNameConfig state, ResultCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onStart() {}

    @Override
    public void onSuccess(RealNameData data) {
        // Stored first so the upper callback can already read state.data while it handles the
        // status.
        state.data = data;
        callback.onSuccess(data.status);
    }

    @Override
    public void onFail(String msg) {
        callback.onFail(msg);
    }
}
