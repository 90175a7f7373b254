/*
 * Checks whether an account is restricted and reports the outcome to a LimitListener. requestLimit
 * clears the cached LimitInfo and sends a signed GET. LimitRequestCallback then stores the parsed
 * reply in the static limitInfo and calls checkLimit. checkLimit either reports onNormal directly
 * or shows a warning dialog. That dialog's buttons later report onLimit or onWarm, depending on
 * isForbidden. The cache is one static field, so each new request discards the previous result.
 */
package com.welvaren.sdk.base.login.limit;

import android.app.AlertDialog;
import android.content.Context;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.sdk.log2.DateUtils;
import com.welvaren.sdk.log2.DebugLog;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;

public class AccountLimit {

	static LimitInfo limitInfo = null;
	
	/**
	 * Reports normal when there is no context or no cached info, when the account is not punished,
	 * or when a WARM status meets the PAY scene. Every other case shows the dialog, for example
	 * WARM with LOGIN, FORBID with either scene, or a punished record whose status is null.
	 */
	public static void checkLimit(Context ctx,LimitScene scene,LimitListener listener){
		if(ctx == null || limitInfo == null){
			if(listener!=null){listener.onNormal();}
			return ;
		}
		if(!limitInfo.punished){
			if(listener!=null){listener.onNormal();}
			return ;
		}else{
			//如果被警告且支付，则直接正常
			if(limitInfo.status == LimitStatus.WARM && LimitScene.PAY == scene){
				if(listener!=null){listener.onNormal();}
				return ;
			}
		}
		String msg = buildWarningMessage(limitInfo,scene);
		showLimitDialog(ctx, msg, listener);
	}
	
	public static void requestLimit(Context ctx, String uid,LimitScene scene, LimitListener listener){
		// An empty uid returns at once, with no request and no listener call.
		if(StringUtil.isEmpty(uid)){return;}
		// Clearing first means any checkLimit call made while this request is pending reports
		// onNormal.
		clearLimitInfo();
		String url = SdkConfig.WELVAREN_API_URL+"api/user/check_user_pay";
		HttpUtils http = new HttpUtils();
		RequestParams params = buildParams(uid,WelvarenSDK.mClientId,WelvarenSDK.mClientKey);
		DebugLog.logInfo("43_userLimit", "request login limit ,url:"+url+",uid:"+uid);
		http.send(com.welvaren.xutils.http.client.HttpMethod.GET, url, params, new LimitRequestCallback(ctx, scene, listener));
	}
	
	private static RequestParams buildParams(String uid,String gameId,String clientKey){
		// The timestamp is in seconds, not milliseconds: 12345678 ms becomes "12345".
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		RequestParams p = new RequestParams();
		p.addQueryStringParameter("user_id", uid);
		p.addQueryStringParameter("client_id", gameId);
		p.addQueryStringParameter("timestamp", timestamp);
		// The sign covers the three values sent above plus the client key, concatenated in that
		// order with no separators.
		p.addQueryStringParameter("sign", SignUtil.sign(uid + gameId + timestamp + clientKey));
		return p;
	}
	
	private static String buildWarningMessage(LimitInfo info,LimitScene scene){
		String s = null;
		if(info == null){
			s = StringResources.localize("您好！由於您的帳號儲值異常，系統將您賬號暫時凍結處理，請您聯繫客服處理");
		}else{
			String dateStr = DateUtils.formatTimestamp(info.punishedStart);
			if(scene == LimitScene.LOGIN){
				s = String.format(StringResources.localize("您好！由於您的帳號儲值異常，系統於%s將您賬號暫時凍結處理，請您聯繫客服查詢情況並處理"), dateStr);
			}else if(scene == LimitScene.PAY) {
				s = String.format(StringResources.localize("您好！由於您的帳號儲值異常，系統無法提交您的儲值申請，系統於%s將您賬號暫時凍結處理，請您聯繫客服處理"), dateStr);
			}else{
				s = String.format(StringResources.localize("您好！由於您的帳號儲值異常，系統於%s將您賬號暫時凍結處理，請您聯繫客服查詢情況並處理"), dateStr);
			}
		}
		return s;
	}
	
	private static void showLimitDialog(Context ctx,String msg,LimitListener listener){
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(StringResources.localize("警告"));
		builder.setMessage(msg);
		builder.setPositiveButton("聯繫客服", new ContactServiceClickListener(listener, ctx));
		builder.setNegativeButton(StringResources.localize("關閉"), new CloseDialogClickListener(listener));
		AlertDialog d = builder.create();
		d.show();
	}

	static boolean isForbidden(){
		return limitInfo!=null && limitInfo.status == LimitStatus.FORBID;
	}
	
	private static void clearLimitInfo(){
		limitInfo = null;
	}
}
