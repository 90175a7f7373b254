/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * HttpUtils: the plain name of b_2, with send() for the plain method enums.
 */
package com.welvaren.xutils;

import com.welvaren.xutils.d.a.d;
import com.welvaren.xutils.d.c;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.client.HttpRequest;

public class HttpUtils extends b_2 {

    public HttpUtils() {
        super();
    }

    public HttpUtils(int timeoutMs) {
        super(timeoutMs);
    }

    public HttpUtils(String userAgent) {
        super(userAgent);
    }

    HttpUtils(int timeoutMs, String userAgent) {
        super(timeoutMs, userAgent);
    }

    public c send(HttpMethod method, String url, RequestParams params, d callback) {
        return new c(callback).send(method.name(), url, params, timeoutMs, userAgent);
    }

    public c send(HttpRequest.HttpMethod method, String url, RequestParams params, d callback) {
        return new c(callback).send(method.name(), url, params, timeoutMs, userAgent);
    }
}
