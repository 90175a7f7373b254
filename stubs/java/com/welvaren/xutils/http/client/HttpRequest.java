/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * http.client.HttpRequest: only its nested method enum is used (HttpUtils.send).
 */
package com.welvaren.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
