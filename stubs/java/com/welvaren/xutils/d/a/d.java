/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * d.a.d = RequestCallBack: root of every callback family the code uses (d.a.RequestCallBack,
 * http.callback.RequestCallBack, http.callback.RequestCallback extend it), so any of them can be
 * handed to any client. All methods are called on the main thread.
 */
package com.welvaren.xutils.d.a;

import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.i;

public abstract class d {

    public d() {
    }

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(i responseInfo);

    public abstract void onFailure(b error, String msg);

    public void onCancelled() {
    }
}
