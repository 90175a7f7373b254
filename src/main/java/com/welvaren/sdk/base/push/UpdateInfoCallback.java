/*
 * Handles the reply to the device-info store post, retrying via updateUserInfo while the manager's
 * updateRetryCount is 5 or less and resetting it on success.
 */
package com.welvaren.sdk.base.push;

import android.content.Context;

import com.welvaren.sdk.base.util.LogUtil2;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateInfoCallback extends RequestCallBack {
    final PushInfoManager manager;
    final Context context;
    final String appId;
    final String uid;

    UpdateInfoCallback(PushInfoManager manager, Context context, String appId, String uid) {
        this.manager = manager;
        this.context = context;
        this.appId = appId;
        this.uid = uid;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtil2.info("InfoManager", "http update info failed response! error:" + error + " msg:" + msg);
        // updateUserInfo raises the count before each post, so failures at counts 1 to 5 are
        // retried and the sixth failure logs an error and stops.
        if (this.manager.updateRetryCount <= 5) {
            this.manager.updateUserInfo(this.context, this.appId, this.uid);
        } else {
            LogUtil2.error("push", "failed to update,retry to Max Count:" + this.manager.updateRetryCount);
        }
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        LogUtil2.info("InfoManager", "HTTP update info Success!");
        try {
            // The reply body is only logged; a non-JSON body prints a stack trace but still counts
            // as success.
            LogUtil2.info("InfoManager", "HTTP get ret = json : " + new JSONObject((String) result.result));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.manager.updateRetryCount = 0;
    }
}
