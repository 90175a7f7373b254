/*
 * Handles the reply to YandexManager.submitOrder. A code of "0" with a non-empty result opens that
 * URL in a web dialog and may close the caller's dialog; anything else shows the code and result
 * in a toast. Every path, including transport failure and invalid JSON, dismisses the manager's
 * progress dialog. Toasts and the web dialog use the context given to the constructor, because the
 * manager keeps none.
 */
package com.welvaren.sdk.pay.channel;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.welvaren.sdk.base.ui.LoginWebDialog;
import com.welvaren.sdk.thirdpay.ThirdPayManager;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class YandexCallback extends RequestCallBack{
	final YandexManager manager;
	final Context context;
	final Dialog dialog;

	YandexCallback(YandexManager manager, Context context, Dialog dialog){
		this.manager = manager;
		this.context = context;
		this.dialog= dialog;
	}
	
	@Override
	public void onFailure(HttpException exception, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		if (manager.progressDialog != null)
			manager.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		String result = (String) response.result;
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject jo = jsonObject;
				// For example, {"code":"3","result":"error"} shows "code=3 result=error", and a
				// code 0 reply with an empty result takes the same branch.
				if ("0".equals(jo.getString("code"))
					&& !"".equals(jo.getString("result"))) {
					if (manager.progressDialog != null)
						manager.progressDialog.dismiss();
					// Written to the manager's static field, where it stays until the next
					// successful reply.
					manager.payUrl = jo.getString("result");
					LoginWebDialog loginWebDialog = new LoginWebDialog(
							this.context, manager.payUrl, null);
					loginWebDialog.show("Yandex", "Яндекс");
					// The caller's dialog is closed only when one was passed and ThirdPayManager
					// allows it.
					if(dialog != null && ThirdPayManager.getInstance().shouldDismissDialog()){
						dialog.dismiss();
					}
				} else {
					if (manager.progressDialog != null)
						manager.progressDialog.dismiss();
					String str = "code=" + jo.getString("code") + " result="
						+ jo.getString("result");
					Toast.makeText(this.context, str, Toast.LENGTH_SHORT).show();
				}
		} catch (JSONException e) {
			// Reached on invalid JSON or when the code or result key is missing.
			e.printStackTrace();
			Toast.makeText(this.context, "Network connection failed, please try again later",
					Toast.LENGTH_SHORT).show();
			if (manager.progressDialog != null)
				manager.progressDialog.dismiss();
		}
	}	

}
