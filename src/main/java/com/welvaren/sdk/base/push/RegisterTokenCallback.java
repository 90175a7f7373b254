/*
 * Handles the reply to device-token registration, resending through the manager while
 * tokenRetryCount is 5 or less and resetting that count on any successful HTTP reply. Retries read
 * appId, appUid and uid from the manager at retry time but resend the token this callback was
 * built with.
 */
package com.welvaren.sdk.base.push;

import com.welvaren.sdk.base.util.LogUtil2;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterTokenCallback extends RequestCallBack {
    final PushInfoManager manager;
    final String deviceToken;

    RegisterTokenCallback(PushInfoManager manager, String deviceToken) {
        this.manager = manager;
        this.deviceToken = deviceToken;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtil2.info("pushlog", "Failure Count:" + this.manager.tokenRetryCount + ",Failure:" + msg);
        if (this.manager.tokenRetryCount <= 5) {
            this.manager.registerDeviceToken(this.manager.appId, this.manager.appUid, this.manager.uid, this.deviceToken, this.manager.tokenCallback);
        }
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        JSONObject obj = null;
        try {
            // A body that is not JSON is logged as null yet still counts as success and resets the
            // count.
            obj = new JSONObject((String) result.result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil2.info("pushlog", "success:" + obj);
        this.manager.tokenRetryCount = 0;
    }
}
