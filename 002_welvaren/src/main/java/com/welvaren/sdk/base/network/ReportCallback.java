package com.welvaren.sdk.base.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.welvaren.sdk.base.login.AuthRequestCallback;
import com.welvaren.sdk.util.SdkFacade;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.i;

final class ReportCallback extends AuthRequestCallback {
	
	@Override  
    public void onFailure(b error, String msg) {  
        super.onFailure(error, msg);
        SdkFacade.logInfo("发送失败");
    }

	@Override  
	public void onSuccess(i responseInfo) {  
		super.onSuccess(responseInfo);
		SdkFacade.logInfo("发送成功");
		try {
			if(responseInfo.a != null && !"".equals(responseInfo.a)) {
				JSONObject jobj = new JSONObject((String)responseInfo.a);
				if(!jobj.isNull("code") && "1".equals(jobj.getString("code"))) {
				}
			}
		} catch (JSONException e) {
		}
	}
}
