/*
 * Shared HTTP callback for AbstractPayChannel subclasses. It parses the reply as JSON and hands it
 * to the channel's handleResponse. It then dismisses the channel's progress dialog and, when
 * ThirdPayManager allows, the caller's dialog. Transport failures and replies that cannot be
 * parsed show a toast and also dismiss the progress dialog.
 */
package com.welvaren.sdk.pay.channel;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.welvaren.sdk.thirdpay.ThirdPayManager;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PayChannelCallback extends RequestCallBack{

	final AbstractPayChannel channel;
	
	final Dialog dialog;
	
	final Context context;

	PayChannelCallback(AbstractPayChannel channel, Dialog dialog, Context context){
		this.channel = channel;
		this.dialog = dialog;
		this.context = context;
	}
	@Override
	public void onFailure(HttpException exception, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		channel.dismissProgress();
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		String result = (String) response.result;
		try {
			JSONObject jsonObject = new JSONObject(result);
			// handleResponse runs before the dismissals below, which then happen whatever it did
			// with the code; for ApacPayChannel with a non-zero code, this is where the progress
			// dialog closes.
			channel.handleResponse(jsonObject);
			channel.dismissProgress();
			if (dialog != null && ThirdPayManager.getInstance().shouldDismissDialog()) {
				dialog.dismiss();
			}
		} catch (JSONException e) {
			// Only the top-level parse throws JSONException here, and on this path the caller's
			// dialog stays open.
			e.printStackTrace();
			Toast.makeText(context, "Network connection failed, please try again later",
					Toast.LENGTH_SHORT).show();
			channel.dismissProgress();
		}
	}	
}
