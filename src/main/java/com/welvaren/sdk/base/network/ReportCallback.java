/*
 * Reply handler for NetworkCheckReporter posts. It runs the AuthRequestCallback behavior, then
 * logs success or failure. On success, a non-empty result is parsed as JSON and its code is
 * compared with "1", and parse errors are swallowed.
 */
package com.welvaren.sdk.base.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.welvaren.sdk.base.login.AuthRequestCallback;
import com.welvaren.sdk.util.SdkFacade;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

final class ReportCallback extends AuthRequestCallback {
	
	@Override  
    public void onFailure(HttpException error, String msg) {  
        super.onFailure(error, msg);
        SdkFacade.logInfo("发送失败");
    }

	@Override  
	public void onSuccess(ResponseInfo responseInfo) {  
		super.onSuccess(responseInfo);
		SdkFacade.logInfo("发送成功");
		try {
			if(responseInfo.result != null && !"".equals(responseInfo.result)) {
				JSONObject jobj = new JSONObject((String)responseInfo.result);
				if(!jobj.isNull("code") && "1".equals(jobj.getString("code"))) {
				}
			}
		} catch (JSONException e) {
		}
	}
}
