/*
 * Handles the balance query response for the recharge panel. On success it reads the value named
 * by key from the response content and stores it in the panel's statusText. It then shows that
 * value in one of two views, chosen by moneyType.
 */
package com.welvaren.sdk.pay;

import android.widget.Toast;

import com.welvaren.sdk.StringResources;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BalanceCallback extends RequestCallBack {
    final RechargePanel payDialog;
    final String key;
    final String moneyType;

    BalanceCallback(RechargePanel payDialog1, String str, String str2) {
        this.payDialog = payDialog1;
        this.key = str;
        this.moneyType = str2;
    }

    @Override
    public void onFailure(HttpException httpException, String str) {
        // Failures only show the library's message as a toast; no view is changed.
        Toast.makeText(payDialog.context, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo httpResponse) {
        String result = (String) httpResponse.result;
        try {
            JSONObject json = new JSONObject(result);
            // Success needs code "0" and a non-empty content string, and that string is itself
            // parsed as JSON.
            if ("0".equals(json.getString("code")) && !"".equals(json.getString("content"))) {
                JSONObject dataJson = new JSONObject(json.getString("content"));
                payDialog.statusText = dataJson.getString(this.key);
                if ("PLAT_MONEY".equals(moneyType)) {
                    payDialog.goodsNameView.setText(payDialog.statusText);
                } else if ("".equals(PayConfig.emptyText)) {
                    if (payDialog.beanCountView != null) {
                        payDialog.beanCountView.setText(payDialog.statusText);
                    }
                } else if (payDialog.beanCountView != null) {
                    payDialog.beanCountView.setText(" " + payDialog.statusText + "  (" + StringResources.getText(PayConfig.emptyText) + ")");
                }
            } else {
                // Any other code is shown raw, together with the server's result field.
                String errStr = "code=" + json.getString("code") + " result=" + json.getString("result");
                Toast.makeText(payDialog.context, errStr, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
