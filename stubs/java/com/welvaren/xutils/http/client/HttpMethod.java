/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * http.client.HttpMethod: the plain name of the request method (HttpUtils.send, HttpClient.request).
 */
package com.welvaren.xutils.http.client;

public enum HttpMethod {
    GET, POST
}
