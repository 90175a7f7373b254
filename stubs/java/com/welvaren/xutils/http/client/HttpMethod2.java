/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * http.client.HttpMethod2: the request method of HttpClient.send and HttpClient.httpCache.
 */
package com.welvaren.xutils.http.client;

public enum HttpMethod2 {
    GET, POST
}
