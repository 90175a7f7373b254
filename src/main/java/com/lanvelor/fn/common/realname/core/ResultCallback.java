package com.lanvelor.fn.common.realname.core;

/**
 * 实名制流程的结果回调.
 */
public interface ResultCallback<T> {

    void onStart();

    void onSuccess(T result);

    void onFail(String msg);
}
