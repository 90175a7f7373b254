/*
 * Handles the reply to the getDid request that PushInfoManager.bindUser starts, resending through
 * the manager until a non-empty appuid arrives, then storing it and posting the device info. It
 * reads and writes the manager's appUid and appUidRetryCount directly, so the retry count is
 * shared with the manager and not kept per callback.
 */
package com.welvaren.sdk.base.push;

import android.content.Context;

import com.welvaren.sdk.base.util.LogUtil2;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AppUidCallback extends RequestCallBack {
    final PushInfoManager manager;
    final Context context;
    final String appId;
    final String uid;

    AppUidCallback(PushInfoManager manager, Context context, String appId, String uid) {
        this.manager = manager;
        this.context = context;
        this.appId = appId;
        this.uid = uid;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtil2.info("pushlog", "http get appuid failed response! error:" + error + " msg:" + msg);
        // requestAppUid raises the count before sending, so the first request leaves it at 1 and
        // failures at counts 1 to 5 are retried; the failure at count 6 stops, giving at most six
        // attempts per cycle.
        if (this.manager.appUidRetryCount <= 5) {
            this.manager.requestAppUid(this.appId, this.uid, this.manager.appUidCallback);
        } else {
            LogUtil2.error("push", "failed to get appuid,retry Max Count" + this.manager.appUidRetryCount);
        }
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        try {
            JSONObject obj = new JSONObject((String) result.result);
            // A reply without a result key is dropped with no retry and no log.
            if (obj.has("result")) {
                this.manager.appUid = obj.getString("result");
                // saveInfo and updateUserInfo read manager.appUid, so it must be assigned first;
                // the count is reset only after a usable id is stored.
                if (!PushUtils.isEmpty(this.manager.appUid)) {
                    this.manager.saveAppUid(this.context, this.manager.appUid);
                    this.manager.saveInfo(this.context, this.manager.appUid);
                    this.manager.updateUserInfo(this.context, this.appId, this.uid);
                    this.manager.appUidRetryCount = 0;
                } else if (this.manager.appUidRetryCount <= 5) {
                    this.manager.requestAppUid(this.appId, this.uid, this.manager.appUidCallback);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
