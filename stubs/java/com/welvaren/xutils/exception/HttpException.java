/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * exception.HttpException: the plain name of the same HttpException (see c.b); the one the client creates.
 */
package com.welvaren.xutils.exception;

public class HttpException extends com.welvaren.xutils.c.HttpException {

    public HttpException(int code, String msg) {
        super(code, msg);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
