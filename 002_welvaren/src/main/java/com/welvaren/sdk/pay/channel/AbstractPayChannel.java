package com.welvaren.sdk.pay.channel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.g;
import com.welvaren.xutils.d.b.e;

import org.json.JSONObject;

public abstract class AbstractPayChannel {
	private ProgressDialog progressDialog;
	
	public void requestPayment(Context context, Dialog dialog) {
		progressDialog = ProgressDialog.show(context, StringResources
				.getString("請稍後"), StringResources.getString("發送訂單中..."),
				true, false);
		String URL = getRequestUrl();
		if (URL != null) {
			b_2 httpClient = new b_2();
			
			g params = new g();
			LoginManager.appInfo.addParams(params);
			params.b("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
			params.b("client_id", WelvarenSDK.mClientId);
			addParams(params);
			
			httpClient.b(e.GET, URL, params, new PayChannelCallback(this, dialog, context));
		}
	}
	
	abstract void addParams(g params);
	
	abstract String getRequestUrl();
	
	abstract void handleResponse(JSONObject jsonObject);
	
	protected void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}
}
