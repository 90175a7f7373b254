/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * HttpUtils: asynchronous requests and downloads (see http.HttpHandler); results arrive on the main looper.
 */
package com.welvaren.xutils;

import com.welvaren.xutils.http.HttpHandler;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.client.HttpRequest;

public class HttpUtils {

    static final int DEFAULT_TIMEOUT_MS = 15000;

    final int timeoutMs;
    final String userAgent;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT_MS, null);
    }

    /** connection and read timeout in ms */
    public HttpUtils(int timeoutMs) {
        this(timeoutMs, null);
    }

    public HttpUtils(String userAgent) {
        this(DEFAULT_TIMEOUT_MS, userAgent);
    }

    HttpUtils(int timeoutMs, String userAgent) {
        this.timeoutMs = timeoutMs;
        this.userAgent = userAgent;
    }

    /**
     * Cache expiry of this client. This stand-in keeps no response cache, so every request goes to
     * the network, as the callers (1 ms, 100 ms) ask.
     */
    public HttpUtils configCurrentHttpCacheExpiry(long expiryMs) {
        return this;
    }

    public HttpHandler send(HttpMethod method, String url, RequestParams params, RequestCallBack callback) {
        return new HttpHandler(callback).send(method.name(), url, params, timeoutMs, userAgent);
    }

    public HttpHandler send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack callback) {
        return new HttpHandler(callback).send(method.name(), url, params, timeoutMs, userAgent);
    }

    /** download to target (its folder is created); autoResume continues a partial file with a Range request */
    public HttpHandler download(String url, String target, boolean autoResume, boolean autoRename,
            RequestCallBack callback) {
        return new HttpHandler(callback).download(url, target, autoResume, autoRename, timeoutMs, userAgent);
    }
}
