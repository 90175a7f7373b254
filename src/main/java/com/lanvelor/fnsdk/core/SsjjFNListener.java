package com.lanvelor.fnsdk.core;

/**
 * invoke等接口的结果回调, code: 1成功, 0失败
 */
public interface SsjjFNListener {
    void onCallback(int code, String msg, SsjjFNParams data);
}
