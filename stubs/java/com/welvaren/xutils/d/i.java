/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * d.i = ResponseInfo: field a is the result (the body as a String, or the File of a download).
 * Root of the response family (d.i <- d.ResponseInfo <- http.ResponseInfo <- http.HttpResponse).
 */
package com.welvaren.xutils.d;

public class i {

    public Object a;

    public i(Object result) {
        this.a = result;
    }
}
