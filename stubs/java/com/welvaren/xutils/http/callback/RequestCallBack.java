/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * http.callback.RequestCallBack: the plain-name callback; receives http.ResponseInfo and exception.HttpException.
 */
package com.welvaren.xutils.http.callback;

import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.a.d;
import com.welvaren.xutils.d.i;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> extends d {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(i responseInfo) {
        onSuccess((ResponseInfo<T>) responseInfo);
    }

    @Override
    public void onFailure(b error, String msg) {
        onFailure((HttpException) error, msg);
    }
}
