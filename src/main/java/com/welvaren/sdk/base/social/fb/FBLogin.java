/*
 * Handles Facebook login for the SDK and reports the user's business token to the platform
 * backend. onClickLogin, to which login only delegates, either reports success at once when a
 * Facebook token exists or starts a login and relays its outcome to a WelvarenSocialCallback.
 * requestAndSendBusinessTokenSend reads the user id and token_for_business from the Graph API and
 * passes them to recordBusinessToken, which sends them in a signed GET request. One shared
 * instance comes from getInstance.
 */
package com.welvaren.sdk.base.social.fb;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.util.LogUtil2;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FBLogin {

	private static FBLogin mFBLogin = null;

	public static FBLogin getInstance() {
		if (mFBLogin == null) {
			synchronized (FBLogin.class) {
				if (mFBLogin == null) {
					mFBLogin = new FBLogin();
				}
			}
		}
		return mFBLogin;
	}

	/**
	 * The reply is only logged and a failure is ignored, so callers learn nothing about the
	 * outcome.
	 */
	final void recordBusinessToken(Context context, String appId, String fbUid, String businessToken) {
		String appVersion = "";
		PackageManager pm = context.getPackageManager();
		try {
			appVersion = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String timestamp = String.valueOf(System.currentTimeMillis());
		// Signs app id, Facebook uid, business token, client id, timestamp and client key
		// concatenated in that order; the same values also go out as query parameters.
		String sign = SignUtil.sign(appId + fbUid + businessToken + WelvarenSDK.mClientId + timestamp + WelvarenSDK.mClientKey);//签名
		String url = SdkConfig.baseUrl + "user/fb/record_business_token";
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("fb_app_id", appId );
		params.addQueryStringParameter("fb_uid", fbUid );
		params.addQueryStringParameter("business_token", businessToken );
		params.addQueryStringParameter("appVersion", appVersion);
		params.addQueryStringParameter("sdkVersion", WelvarenSDK.SDK_VERSION);
		params.addQueryStringParameter("client_id", WelvarenSDK.mClientId);
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("signature", sign);
		
		HttpUtils httpClient = new HttpUtils();
		httpClient.send(com.welvaren.xutils.http.client.HttpMethod.GET, url, params,
				new RequestCallBack() {
					@Override
					public void onSuccess(ResponseInfo responseInfo) {
						if(responseInfo != null) 
							LogUtil2.info("result",(String) responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error,
							String msg) {
					}
				});		
	}
	
	public void login(Activity aty,CallbackManager callbackManager,WelvarenSocialCallback callback){
		onClickLogin(aty,callbackManager,callback);
	}
	
	/**
	 * The login outcome reaches the handler registered here only if the host activity forwards
	 * onActivityResult to callbackManager.
	 */
	public void onClickLogin(final Activity aty,CallbackManager callbackManager,final WelvarenSocialCallback callback){
		if(AccessToken.getCurrentAccessToken()==null){
			LoginManager.getInstance().registerCallback(callbackManager, 
					new FacebookCallback<LoginResult>(){
						@Override
						public void onSuccess(LoginResult loginResult) {
							if(callback != null)
								callback.onSuccess();
						}
						@Override
						public void onCancel() {
							if(callback != null)
								callback.onFail("用户取消");
						}
						@Override
						public void onError(FacebookException exception) {
							if(callback != null)
								callback.onFail(exception.toString());
						}
					});
			LoginManager.getInstance().logInWithReadPermissions(aty, null);			
		}else{
			// An existing token counts as logged in without any further check.
			if(callback != null)
				callback.onSuccess();
		}
	}
	
	/**
	 * Needs a current access token; the Graph call is asynchronous, and the backend call happens
	 * inside its callback.
	 */
	public void requestAndSendBusinessTokenSend(final Context context) {
		GraphRequest request = new GraphRequest(
				AccessToken.getCurrentAccessToken(),
				"me",
				null,
				HttpMethod.GET,
				new GraphRequest.Callback() {
					public void onCompleted(GraphResponse response) {
						if (response.getError() == null && response != null) {
							JSONObject json = response.getJSONObject();
							try {
								// If either id or token_for_business is missing, getString throws,
								// the error is only logged and nothing is sent.
								String fbUid = json.getString("id");
								String businessToken = json.getString("token_for_business");
								// The app id is read from the current token again at callback
								// time.
								recordBusinessToken(context, AccessToken.getCurrentAccessToken().getApplicationId(), fbUid, businessToken);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}});
		Bundle param = new Bundle();
		// Only token_for_business is requested here, though the callback also reads id from the
		// reply.
		param.putString("fields", "token_for_business");
		request.setParameters(param);
		request.executeAsync();
	}
}
