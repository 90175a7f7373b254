/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * http.RequestParams: the plain name of the same RequestParams (see d.g), with its readable adders.
 */
package com.welvaren.xutils.http;

public class RequestParams extends com.welvaren.xutils.d.RequestParams {

    public void addQueryStringParameter(String name, String value) {
        b(name, value);
    }

    public void add(String name, String value) {
        c(name, value);
    }

    public void addParam(String name, String value) {
        c(name, value);
    }

    public void put(String name, String value) {
        c(name, value);
    }

    public void putValue(String name, String value) {
        c(name, value);
    }
}
