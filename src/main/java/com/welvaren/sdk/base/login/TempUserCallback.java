package com.welvaren.sdk.base.login;

/**
 * 游客帐号的获取结果
 */
interface TempUserCallback {
    void onSuccess(String name, String pwd);

    void onFailed(String msg);
}
