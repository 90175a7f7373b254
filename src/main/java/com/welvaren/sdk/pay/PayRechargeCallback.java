/*
 * Handles the pay_to_game reply for one amount. Both a failure and a parsed reply dismiss the
 * shared loading view and then show the panel's pay confirmation. A server code of "0" counts as
 * success: it reloads the pay config and confirms with the server's result text and the sent
 * amount. Any other code, or a transport failure, confirms a failure with amount "0".
 */
package com.welvaren.sdk.pay;

import android.widget.Toast;

import com.welvaren.sdk.StringResources;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.HttpResponse;
import com.welvaren.xutils.http.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayRechargeCallback extends RequestCallback {
    final PayDialog owner;
    /**
     * The amount sent with the request, shown back in the confirmation on success.
     */
    final String amount;

    PayRechargeCallback(PayDialog owner, String amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public void onFailure(HttpException paramHttpException, String paramString) {

        owner.payView.isBeanVisible = true;
        if (PayDialog.loadingView != null)
            PayDialog.loadingView.dismiss();
        owner.payView.isBonusVisible = false;

        owner.payView.showPayConfirm(false, "", "0", paramString);
    }

    @Override
    public void onSuccess(HttpResponse paramHttpResponse) {
        if (PayDialog.loadingView != null)
            PayDialog.loadingView.dismiss();
        // A null response shows a retry toast and leaves the panel as it was.
        if (paramHttpResponse == null || "".equals(paramHttpResponse)) {
            Toast.makeText(PayDialog.context,
                    StringResources.get("訪問失敗，請稍後再試"), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        String responseStr = (String) paramHttpResponse.result;

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseStr);
            if (("0").equals((jsonObject.getString("code")))) {
                String message = "";
                // A missing result field leaves the message empty instead of failing the reply.
                try {
                    message = jsonObject.getString("result");
                } catch (Exception e) {
                }
                owner.payView.isBonusVisible = true;

                // The pay config is reloaded only after a successful recharge.
                RechargePanel.requestPayConfig();

                owner.payView.showPayConfirm(true, message, amount,
                        StringResources.get("儲值成功"));

            } else {
                String message = "";
                try {
                    message = jsonObject.getString("result");
                } catch (Exception e) {

                }

                owner.payView.isBonusVisible = false;
                owner.payView.showPayConfirm(false, "", "0", message);
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed: the loading view is already gone, but no
            // confirmation appears.
            e.printStackTrace();
        }

    }


}
