/*
 * Stores one value from a successful response's content into RechargePanel's static cachedAmount,
 * choosing the field by key.
 */
package com.welvaren.sdk.pay;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class RateCallback extends RequestCallBack {
    final String key;

    RateCallback(String str) {
        this.key = str;
    }

    /**
     * A failed request leaves cachedAmount unchanged.
     */
    @Override
    public void onFailure(HttpException httpException, String str) {
    }

    @Override
    public void onSuccess(ResponseInfo httpResponse) {
        String result = (String) httpResponse.result;
        try {
            JSONObject json = new JSONObject(result);
            // code must be "0" and content must be non-empty. A missing key throws and only prints
            // a stack trace, which keeps the previous value.
            if ("0".equals(json.getString("code")) && !"".equals(json.getString("content"))) {
                String str = json.getString("content");
                RechargePanel.cachedAmount = new JSONObject(str).getString(this.key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
