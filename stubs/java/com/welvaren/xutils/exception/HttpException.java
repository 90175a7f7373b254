/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * exception.HttpException: the error handed to onFailure.
 */
package com.welvaren.xutils.exception;

public class HttpException extends Exception {

    private int code;

    public HttpException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    /** The HTTP status code, or 0 for an I/O error. */
    public int getExceptionCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
