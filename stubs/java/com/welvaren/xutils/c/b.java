/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * c.b = HttpException: the error handed to onFailure. Root of the exception family
 * (c.b <- c.HttpException <- exception.HttpException); the client always throws the most derived one.
 */
package com.welvaren.xutils.c;

public class b extends Exception {

    private int code;

    public b(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public b(Throwable cause) {
        super(cause);
    }

    /** The HTTP status code, or 0 for an I/O error. */
    public int a() {
        return code;
    }
}
