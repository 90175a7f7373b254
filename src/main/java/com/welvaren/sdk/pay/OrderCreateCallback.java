/*
 * Handles the reply to an order-creation request for the MyCard flow. A failure, or a reply whose
 * code is not "0" or whose content is empty, closes the loading dialog and shows a toast; a good
 * reply yields order_id from content, shows the MyCard form and binds its save button to a
 * RechargeConfirmClickListener holding this callback and the order id. orderParams is handed with
 * the reply to NetworkTypes.handleResponse.
 */
package com.welvaren.sdk.pay;

import android.widget.Toast;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.util.NetworkTypes;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCreateCallback extends RequestCallBack {
	final RechargePanel outerPage;
	final String orderParams;

	OrderCreateCallback(RechargePanel instance,String orderParamsParam) {
		outerPage = instance;
		orderParams = orderParamsParam;
	}

	public void onFailure(HttpException error, String msg) {
		if (outerPage.loadingDialog != null) {
			outerPage.loadingDialog.dismiss();
		}
		Toast.makeText(outerPage.context, msg, Toast.LENGTH_SHORT)
		.show();

	}

	public void onSuccess(ResponseInfo result) {
		if (result == null || "".equals(result)) {
			Toast.makeText(outerPage.context, StringResources.getString("加載订单失敗"),
					Toast.LENGTH_SHORT).show();
		} else {
			NetworkTypes.handleResponse(orderParams,result);
			
			// The body must be a JSON string, and content a JSON object holding order_id, for the
			// card form to open.
			String resultJson = (String) result.result;
			JSONObject tmpObj;
			try {
				if (outerPage.loadingDialog != null) {
					outerPage.loadingDialog.dismiss();
				}
				
				tmpObj = new JSONObject(resultJson);
				if (!"0".equals(tmpObj.getString("code"))
						|| "".equals(tmpObj.getString("content"))) {
					String errorMsg = "code=" + tmpObj.getString("code")
							+ " content=" + tmpObj.getString("content");
					Toast.makeText(outerPage.context, errorMsg,
							Toast.LENGTH_SHORT).show();
					return;
				}
				String orderId = ((JSONObject) tmpObj.get("content"))
						.getString("order_id");
				outerPage.showMyCardForm();
				// Each successful order replaces the save button's listener, so the button submits
				// the most recent order id.
				outerPage.saveButtonMyCard
						.setOnClickListener(new RechargeConfirmClickListener(this,orderId));

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(outerPage.context, StringResources.getString("加載订单失敗"),
						Toast.LENGTH_SHORT).show();
			}

		}
	}
}
