/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * HttpClient: another plain name of the same client (HttpMethod2 and request()).
 */
package com.welvaren.xutils;

import com.welvaren.xutils.http.HttpCacheConfig;
import com.welvaren.xutils.http.HttpHandler;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.callback.RequestCallback;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.client.HttpMethod2;

public class HttpClient extends HttpUtils {

    public static final HttpCacheConfig httpCache = new HttpCacheConfig();

    public HttpClient() {
        super();
    }

    /**
     * @param timeoutMs connection and read timeout
     * @param retryTimes retries after an I/O error; the only caller passes 0, and this stand-in never retries
     */
    public HttpClient(int timeoutMs, int retryTimes) {
        super(timeoutMs, null);
    }

    /** No response cache is kept (see HttpUtils.configCurrentHttpCacheExpiry). */
    public HttpClient setCacheExpiry(long expiryMs) {
        return this;
    }

    public HttpHandler send(HttpMethod2 method, String url, RequestParams params, RequestCallBack callback) {
        return new HttpHandler(callback).send(method.name(), url, params, timeoutMs, userAgent);
    }

    public HttpHandler request(HttpMethod method, String url, RequestParams params, RequestCallback callback) {
        return send(method, url, params, callback);
    }
}
