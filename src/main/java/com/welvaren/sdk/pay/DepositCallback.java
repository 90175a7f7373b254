/*
 * Handles the response to a card deposit request. It closes the loading dialog, then reports
 * success or failure through the panel's result view, and clears the card fields after a success.
 */
package com.welvaren.sdk.pay;

import android.widget.Toast;

import com.welvaren.sdk.StringResources;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class DepositCallback extends RequestCallBack {
    final RechargePanel payDialog;
    final String payType;

    DepositCallback(RechargePanel payDialog1, String str) {
        this.payDialog = payDialog1;
        this.payType = str;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The loading dialog is dismissed first on both paths, so it does not stay open after a
        // reply.
        if (payDialog.loadingDialog != null) {
            payDialog.loadingDialog.dismiss();
        }
        Toast.makeText(payDialog.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo httpResponse) {
        if (payDialog.loadingDialog != null) {
            payDialog.loadingDialog.dismiss();
        }
        if (httpResponse != null) {
            String result = (String) httpResponse.result;
            if (!"".equals(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Both code and content must be present and non-null; otherwise nothing is
                    // shown.
                    if (!(json == null || json.isNull("code") || json.isNull("content"))) {
                        String msg = json.getString("content");
                        // Code "-1" is a failure: its content is shown as the message and
                        // isMyCardFormShown is set to true. Any other code counts as success.
                        if ("-1".equals(json.getString("code"))) {
                            payDialog.isMyCardFormShown = true;
                            payDialog.showPayResult(false, this.payType, msg);
                        } else {
                            payDialog.isMyCardFormShown = false;
                            payDialog.showPayResult(true, this.payType, StringResources.getText("儲值已成功"));
                            // Card number and password are cleared only after a success.
                            payDialog.cardNumberInput.editText.setText("");
                            payDialog.passwordInput.editText.setText("");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        // A null response or an empty body gets a localized timeout toast, while malformed JSON
        // only prints a stack trace.
        Toast.makeText(payDialog.context, StringResources.getText("网络超时"), Toast.LENGTH_SHORT).show();
    }
}
