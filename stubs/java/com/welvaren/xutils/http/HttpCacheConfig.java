/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * http.HttpCacheConfig: the response-cache settings (the type of HttpClient.httpCache).
 * This stand-in keeps no response cache: every request goes to the network, which is what the
 * callers ask for (expiry of 1 ms or 100 ms, cache switched off for GET and POST).
 */
package com.welvaren.xutils.http;

import com.welvaren.xutils.http.client.HttpMethod2;

public class HttpCacheConfig {

    public static void setDefaultExpiry(long expiryMs) {
    }

    public void setEnabled(HttpMethod2 method, boolean enabled) {
    }
}
