/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * d.RequestParams: the half-obfuscated name of the same RequestParams (see d.g).
 */
package com.welvaren.xutils.d;

public class RequestParams extends g {
}
