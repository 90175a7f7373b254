/*
 * Handles the reply to Planet3Manager.submitOrder by opening the device's SMS composer with a
 * number and message from the server. On success the result must be a JSON object holding sms_text
 * and phone_number; any other code shows the code and result in a toast. The loading view is
 * dismissed as soon as any reply arrives.
 */
package com.welvaren.sdk.pay.channel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.welvaren.sdk.base.ui.LoadingView;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class Planet3Callback extends RequestCallBack {

	final Planet3Manager manager;

	final Context context;

	final LoadingView loadingDialog;

	Planet3Callback(Planet3Manager manager, LoadingView loadingDialog, Context context) {
		this.manager = manager;
		this.loadingDialog = loadingDialog;
		this.context = context;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		// Dismissed before parsing, so every success-path outcome, including the error branches
		// below, leaves no loading view.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		String result = (String) response.result;
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject jo = jsonObject;
			if ("0".equals(jo.getString("code"))
					&& !"".equals(jo.getString("result"))) {
				JSONObject jResult = jo.getJSONObject("result");
				String smsContent = jResult.getString("sms_text");
				// For example, a phone_number of 12345 gives the URI smsto:12345. ACTION_SENDTO
				// with that URI targets messaging apps, and sms_body pre-fills the text.
				Uri uri = Uri.parse("smsto:"
						+ jResult.getString("phone_number"));
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.putExtra("sms_body", smsContent);
				context.startActivity(it);
			} else {
				String str = "code=" + jo.getString("code") + " result="
						+ jo.getString("result");
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Exception is caught rather than just JSONException, so a result that is a plain
			// string and a failure from startActivity both end here with the generic toast.
			e.printStackTrace();
			Toast.makeText(context, "Network connection failed, please try again later",
					Toast.LENGTH_SHORT).show();
			// The loading view was already dismissed at the top; this call repeats it.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	}
}
