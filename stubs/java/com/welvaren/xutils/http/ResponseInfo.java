/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * http.ResponseInfo: the plain name of the same ResponseInfo; field result holds the same object as a.
 */
package com.welvaren.xutils.http;

public class ResponseInfo<T> extends com.welvaren.xutils.d.ResponseInfo {

    public T result;

    public ResponseInfo(T result) {
        super(result);
        this.result = result;
    }
}
