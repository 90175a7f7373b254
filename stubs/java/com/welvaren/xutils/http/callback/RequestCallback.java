/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * http.callback.RequestCallback: the callback of HttpClient.send/request; receives http.HttpResponse.
 */
package com.welvaren.xutils.http.callback;

import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.a.d;
import com.welvaren.xutils.d.i;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.HttpResponse;

public abstract class RequestCallback extends d {

    public abstract void onSuccess(HttpResponse response);

    public abstract void onFailure(HttpException error, String msg);

    @Override
    public void onSuccess(i responseInfo) {
        onSuccess((HttpResponse) responseInfo);
    }

    @Override
    public void onFailure(b error, String msg) {
        onFailure((HttpException) error, msg);
    }
}
