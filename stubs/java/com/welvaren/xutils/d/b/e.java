/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * d.b.e = HttpRequest.HttpMethod.
 */
package com.welvaren.xutils.d.b;

public enum e {
    GET, POST
}
