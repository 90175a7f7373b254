package com.lanvelor.fn.common.realname;

/**
 * 实名制接口的网络回调.
 */
public interface IRealResultCallback {

    /**
     * @param what   HTTP 状态码
     * @param method 响应信息
     * @param api    接口名, 如 record_online_time
     * @param result 返回的 JSON 字符串
     */
    void onSuccess(int what, String method, String api, Object result);

    void onFail(int code, String msg);
}
