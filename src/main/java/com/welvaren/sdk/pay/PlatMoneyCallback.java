/*
 * Shows the platform money from a successful response in the panel's static balanceView.
 */
package com.welvaren.sdk.pay;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

final class PlatMoneyCallback extends RequestCallBack {
    PlatMoneyCallback() {
    }

    /**
     * Failures are ignored, and the balance text stays as it was.
     */
    @Override
    public void onFailure(HttpException httpException, String str) {
    }

    @Override
    public void onSuccess(ResponseInfo httpResponse) {
        String content = (String) httpResponse.result;
        try {
            JSONObject json = new JSONObject(content);
            // Only code "0" with non-empty content updates the view; any parse error is silently
            // dropped.
            if ("0".equals(json.getString("code")) && !"".equals(json.getString("content"))) {
                String str = new JSONObject(json.getString("content")).getString("plat_money");
                RechargePanel.balanceView.setText(str);
            }
        } catch (Exception e) {
        }
    }
}
