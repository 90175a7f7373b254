/*
 * Handles the response to a log upload. A failed request, an empty body, a code other than "1" or
 * an unparsable body stores the sent payload (cachedLog) as the backlog to be retried. Code "1"
 * clears both the current log and the backlog.
 */
package com.welvaren.sdk.base.network;

import android.content.Context;

import com.welvaren.sdk.base.login.AuthRequestCallback;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadCallback extends AuthRequestCallback {
    final Context context;

    UploadCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        // Stores the whole merged payload as backlog so the next flush resends it.
        GameLogStore.saveUnsent(context, GameLogStore.cachedLog);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        super.onSuccess(response);
        try {
            // {"code":"1"} clears both; {"code":"0"} keeps the backlog; a JSON body without "code"
            // changes neither key.
            if (response.result != null && !"".equals(response.result)) {
                JSONObject json = new JSONObject((String) response.result);
                if (!json.isNull("code")) {
                    String code = json.getString("code");
                    if ("1".equals(code)) {
                        GameLogStore.clearLog(context);
                        GameLogStore.clearUnsent(context);
                    } else {
                        GameLogStore.saveUnsent(context, GameLogStore.cachedLog);
                    }
                }
            } else {
                // An empty or null body counts as not accepted.
                GameLogStore.saveUnsent(context, GameLogStore.cachedLog);
            }
        } catch (JSONException e) {
            // An unparsable body also keeps the payload for retry.
            GameLogStore.saveUnsent(context, GameLogStore.cachedLog);
            e.printStackTrace();
        }
    }
}
