/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * c.HttpException: the half-obfuscated name of the same HttpException (see c.b).
 */
package com.welvaren.xutils.c;

public class HttpException extends b {

    public HttpException(int code, String msg) {
        super(code, msg);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
