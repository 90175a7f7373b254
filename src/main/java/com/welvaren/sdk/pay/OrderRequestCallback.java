/*
 * Receives the HTTP result of an order request for a PayDialog. A JSON body with code "0" stores
 * its result field as the pending message and clears ready. If progress is still showing, it
 * dismisses progress and passes the message to OrderResultHandler. Any other code sets ready, and
 * each handled outcome sets waiting to true.
 */
package com.welvaren.sdk.pay;

import android.content.Context;

import com.welvaren.sdk.OrderResultHandler;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OrderRequestCallback extends RequestCallBack {

    final PayDialog dialog;
    final Context context;

    OrderRequestCallback(PayDialog paydialog, Context context) {
        this.dialog = paydialog;
        this.context = context;
    }

    public void onFailure(HttpException httpexception, String s) {
        dialog.waiting = true;
        dialog.dismissProgress();
    }

    public void onSuccess(ResponseInfo httpresponse) {
        if (httpresponse == null || httpresponse.result == null) {
            dialog.waiting = true;
            dialog.dismissProgress();
            return;
        }
        try {
            JSONObject jsonobject = new JSONObject((String) httpresponse.result);
            if ("0".equals(jsonobject.optString("code"))) {
                dialog.pendingMessage = jsonobject.optString("result");
                dialog.ready = false;
                // If the progress dialog is no longer showing, the message stays in pendingMessage
                // and is not handled here.
                if (dialog.progressDialog.isShowing()) {
                    dialog.progressDialog.dismiss();
                    OrderResultHandler.handle(context, dialog.pendingMessage);
                }
            } else {
                dialog.ready = true;
                dialog.dismissProgress();
            }
            dialog.waiting = true;
            return;
        } catch (JSONException jsonexception) {
            dialog.waiting = true;
        }
        // Reached only after a JSONException, since the paths that parse successfully return
        // above.
        dialog.dismissProgress();
    }
}
