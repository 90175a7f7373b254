/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * http.callback.RequestCallback: the callback of HttpClient.send/request; receives http.HttpResponse.
 */
package com.welvaren.xutils.http.callback;

import com.welvaren.xutils.http.HttpResponse;
import com.welvaren.xutils.http.ResponseInfo;

public abstract class RequestCallback extends RequestCallBack<Object> {

    public abstract void onSuccess(HttpResponse response);

    @Override
    public void onSuccess(ResponseInfo<Object> responseInfo) {
        onSuccess((HttpResponse) responseInfo);
    }
}
