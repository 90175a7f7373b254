/*
 * Turns the reply to the restriction request into a listener outcome. Network failure, a null or
 * empty reply, a nonzero code and unparsable JSON all end in onNormal. Only a code of 0 caches the
 * parsed LimitInfo in AccountLimit and hands over to checkLimit, which may show the dialog.
 */
package com.welvaren.sdk.base.login.limit;

import android.content.Context;

import com.welvaren.sdk.base.util.JsonUtil;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.sdk.log2.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

final class LimitRequestCallback extends com.welvaren.xutils.http.callback.RequestCallBack {
	final Context context;
	final LimitScene scene;
	final LimitListener listener;
	LimitRequestCallback(Context ctx,LimitScene ss,LimitListener l){
		this.context = ctx;
		this.scene = ss;
		this.listener = l;
	}
	
	@Override
	public void onFailure(com.welvaren.xutils.exception.HttpException e, String message) {
		// 请求账户限制失败无需处理，继续调用接口
		DebugLog.logDebug("43_userLimit", "response failed:"
				+ message);
		if(listener!=null){listener.onNormal();}
	}

	@Override
	public void onSuccess(com.welvaren.xutils.http.ResponseInfo arg0) {
		if(arg0 == null){
			if(listener!=null){listener.onNormal();}
			return;
		}
		if(StringUtil.isEmpty((String) arg0.result)){
			DebugLog.logDebug("43_userLimit", "response login failed,responese is empty");
			if(listener!=null){listener.onNormal();}
		}else{
			DebugLog.logInfo("43_userLimit", "response login limit success : " + (String) arg0.result);
			try {
				JSONObject json = new JSONObject((String) arg0.result);
				int code = JsonUtil.optInt(json, "code", -1);
				// A missing code reads as -1 and is handled like any other nonzero code.
				if (code == 0) {
					//获得到限制的信息
					AccountLimit.limitInfo = new LimitInfo().parse(json);
					AccountLimit.checkLimit(context, scene, listener);
				} else {
					// In this branch, content is only logged.
					String msg = JsonUtil.optString(json, "content", "");
					if(listener!=null){listener.onNormal();}
					DebugLog.logInfo("43_userLimit",
							"response failed,msg:" + msg);
				}
			} catch (JSONException e) {
				DebugLog.logDebug("43_userLimit", "parse json error  "
						+ e.getMessage());
				if(listener!=null){listener.onNormal();}
			}
		}
	}

}
