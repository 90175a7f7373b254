package com.welvaren.sdk.base.login;

import com.welvaren.sdk.util.SdkFacade;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.a.d;
import com.welvaren.xutils.d.i;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

/**
 * 请求回调的基类：两套回调方法（混淆名与原名）互通，失败时记录日志
 */
public abstract class AuthRequestCallback extends d {

    @Override
    public void onSuccess(i responseInfo) {
        onSuccess((ResponseInfo) responseInfo);
    }

    @Override
    public void onFailure(b error, String msg) {
        onFailure((HttpException) error, msg);
    }

    public void onSuccess(ResponseInfo responseInfo) {
    }

    public void onFailure(HttpException error, String msg) {
        SdkFacade.logInfo("request failed: " + msg);
    }
}
