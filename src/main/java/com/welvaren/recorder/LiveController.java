package com.welvaren.recorder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welvaren.net.WelvarenUtil;
import com.welvaren.sdk.SdkLogger;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Facebook直播：用Graph API建立直播视频（handler收到200，Bundle带pushUrl、liveId），结束直播（handler收到201）。
 * 没有登录Facebook时先登录。
 */
public class LiveController {
	private static final String TAG = "LiveController";
	private static LiveController instance = null;

	/** Graph API地址 */
	public static String graphUrl = "https://graph.facebook.com/";

	public static synchronized LiveController getInstance() {
		if (instance == null) {
			instance = new LiveController();
		}
		return instance;
	}

	public void start(final Activity activity, CallbackManager callbackManager, final Handler handler, final String title) {
		if (AccessToken.getCurrentAccessToken() != null) {
			createLiveVideo(handler, title);
			return;
		}
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			public void onSuccess(LoginResult result) {
				createLiveVideo(handler, title);
			}

			public void onCancel() {
				SdkLogger.log(TAG, "facebook login cancel");
			}

			public void onError(FacebookException e) {
				SdkLogger.log(TAG, "facebook login error: " + e);
			}
		});
		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
	}

	public void stop(final String liveId, final Handler handler) {
		final AccessToken token = AccessToken.getCurrentAccessToken();
		new Thread() {
			public void run() {
				Bundle params = new Bundle();
				params.putString("access_token", token == null ? "" : token.getToken());
				params.putString("end_live_video", "true");
				JSONObject result = post(graphUrl + liveId, params);
				if (result != null) {
					handler.sendEmptyMessage(201);
				}
			}
		}.start();
	}

	private void createLiveVideo(final Handler handler, final String title) {
		final AccessToken token = AccessToken.getCurrentAccessToken();
		new Thread() {
			public void run() {
				Bundle params = new Bundle();
				params.putString("access_token", token.getToken());
				params.putString("title", title == null ? "" : title);
				params.putString("status", "LIVE_NOW");
				JSONObject result = post(graphUrl + token.getUserId() + "/live_videos", params);
				if (result != null && result.has("stream_url")) {
					Message msg = handler.obtainMessage(200);
					Bundle data = new Bundle();
					data.putString("pushUrl", result.optString("stream_url"));
					data.putString("liveId", result.optString("id"));
					msg.setData(data);
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	private static JSONObject post(String url, Bundle params) {
		try {
			String response = WelvarenUtil.postRequest(null, url, params);
			SdkLogger.log(TAG, url + " -> " + response);
			return response == null ? null : new JSONObject(response);
		} catch (Exception e) {
			SdkLogger.log(TAG, url + " failed: " + e);
			return null;
		}
	}
}
