/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * http.HttpResponse: what http.callback.RequestCallback receives; result and content both hold the body.
 * The client builds this (most derived) response for every callback family.
 */
package com.welvaren.xutils.http;

public class HttpResponse extends ResponseInfo<Object> {

    public Object content;

    public HttpResponse(Object result) {
        super(result);
        this.content = result;
    }
}
