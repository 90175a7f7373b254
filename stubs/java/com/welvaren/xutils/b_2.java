/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * b_2 = HttpUtils: asynchronous requests and downloads (see d.c); results arrive on the main looper.
 */
package com.welvaren.xutils;

import com.welvaren.xutils.d.a.d;
import com.welvaren.xutils.d.b.e;
import com.welvaren.xutils.d.c;
import com.welvaren.xutils.d.g;

public class b_2 {

    static final int DEFAULT_TIMEOUT_MS = 15000;

    final int timeoutMs;
    final String userAgent;

    public b_2() {
        this(DEFAULT_TIMEOUT_MS, null);
    }

    /** connection and read timeout in ms */
    public b_2(int timeoutMs) {
        this(timeoutMs, null);
    }

    public b_2(String userAgent) {
        this(DEFAULT_TIMEOUT_MS, userAgent);
    }

    b_2(int timeoutMs, String userAgent) {
        this.timeoutMs = timeoutMs;
        this.userAgent = userAgent;
    }

    /**
     * Cache expiry of this client. This stand-in keeps no response cache, so every request goes to
     * the network, as the callers (1 ms, 100 ms) ask.
     */
    public b_2 a(long expiryMs) {
        return this;
    }

    /** send */
    public c b(e method, String url, g params, d callback) {
        return new c(callback).send(method.name(), url, params, timeoutMs, userAgent);
    }

    /** send */
    public c a(e method, String url, g params, d callback) {
        return b(method, url, params, callback);
    }

    /** download to target (its folder is created); autoResume continues a partial file with a Range request */
    public c a(String url, String target, boolean autoResume, boolean autoRename, d callback) {
        return new c(callback).download(url, target, autoResume, autoRename, timeoutMs, userAgent);
    }
}
