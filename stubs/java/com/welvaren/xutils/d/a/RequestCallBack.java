/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * d.a.RequestCallBack: the half-obfuscated callback; receives d.ResponseInfo and c.HttpException.
 */
package com.welvaren.xutils.d.a;

import com.welvaren.xutils.c.HttpException;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.ResponseInfo;
import com.welvaren.xutils.d.i;

public abstract class RequestCallBack extends d {

    public abstract void onSuccess(ResponseInfo responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    @Override
    public void onSuccess(i responseInfo) {
        onSuccess((ResponseInfo) responseInfo);
    }

    @Override
    public void onFailure(b error, String msg) {
        onFailure((HttpException) error, msg);
    }
}
