/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * d.ResponseInfo: the half-obfuscated name of the same ResponseInfo (field a, see d.i).
 */
package com.welvaren.xutils.d;

public class ResponseInfo extends i {

    public ResponseInfo(Object result) {
        super(result);
    }
}
