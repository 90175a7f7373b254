/*
 * Builds and posts social event logs such as invites and shares. sendSocialLog collects device and
 * user fields in getCommonJson and passes them to appendSaveLog. appendSaveLog reshapes them into
 * a payload keyed by the event id. getEventRequestParams signs the serialized body together with
 * the current time, and sendLog POSTs the result to SdkConfig.logUrl. The server's reply is only
 * logged; nothing is retried or returned to the caller.
 */
package com.welvaren.sdk.base.social;

import android.content.Context;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SdkLogger;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.account.UserInfo;
import com.welvaren.sdk.base.login.AuthRequestCallback;
import com.welvaren.sdk.base.login.LoginConstants;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialLog {
	public static final String TYPE_FB = "1";
	public static final String TYPE_GG = "2";
	public static final String TYPE_VK = "3";
	
	public static final String DEFAULT = "0";
	public static final String SUCCESS = "1";
	public static final String FAILURE = "2";
	public static final String CLICK = "1";
	
	public static final String OPERATE_INVITE = "1";
	public static final String OPERATE_SHARE = "2";
	
	private static SocialLog mSocialLog;


	/**
	 * Only keys listed in redundantParams are copied into "common", so "ip" and "uid" from
	 * getCommonJson are dropped. The map becomes one object in a one-element array under eventId.
	 * Example: eventId "e1" and map {op: "2"} give {"data": {"e1": [{"op": "2"}], "common":
	 * {...}}}.
	 */
	public static JSONObject appendSaveLog(Context context, JSONObject json, String eventId, HashMap map) {
		String[] redundantParams = new String[] { "client_secret", "client_id",
				"did", "device", "areaId", "redirect_uri", "eventId",
				"appVersion", "sdkVersion", "channelId", "serverId", "os",
				"response_type", "osVersion", "mac", "mno", "nm", "eventTime",
				"screen", "gameId", "deviceType", "device_id", "roleName",
				"android_id", "advertising_id" };
		JSONObject objAll = null;
		if (objAll == null) {
			objAll = new JSONObject();
		}
		// Any exception in this block is printed and swallowed; the returned object then lacks
		// "data".
		try {
			JSONObject objData = null;
			if (objData == null) {
				objData = new JSONObject();
			}
			JSONObject objCommon = null;
			if (objCommon == null) {
				objCommon = new JSONObject();
			}
			JSONArray arrayItem = null;
			if (arrayItem == null) {
				arrayItem = new JSONArray();
			}

			Iterator<String> iter = json.keys();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String value = (String) json.getString(key);
				for (int i = 0; i < redundantParams.length; i++) {
					if (key.equals(redundantParams[i])) {
						objCommon.put(key, value);
					}
				}
			}

			JSONObject objItem = new JSONObject();
			try {
				for (String key : (Set<String>) map.keySet()) {
					// The String cast throws ClassCastException for non-string map values; the
					// inner catch only handles JSONException, so that exception reaches the outer
					// catch and "data" is never added.
					SdkLogger.log("social_log", "key= " + key+ " and value= " + (String) map.get(key));
					objItem.put(key, map.get(key));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayItem.put(objItem);

			objData.put(eventId, arrayItem);
			objData.put("common", objCommon);

			objAll.put("data", objData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objAll;
	}

	private static JSONObject getCommonJson(Context context) {
		// Unix time in seconds, narrowed to int.
		String currentTime = String.valueOf((int) (System.currentTimeMillis() / 1000));
		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
		UserInfo uInfo = LoginManager.getInstance().getCurrentUser();

		JSONObject json = new JSONObject();
		try {
			json.put("eventId", DEFAULT);
			json.put("ip", DEFAULT);

			json.put("did", deviceInfo.did);
			json.put("appVersion", deviceInfo.appVersion);
			json.put("sdkVersion", WelvarenSDK.SDK_VERSION);
			json.put("channelId", deviceInfo.channelId);
			json.put("gameId", deviceInfo.clientId);

			json.put("os", "android");
			json.put("osVersion", deviceInfo.osVersion);
			json.put("device", deviceInfo.deviceModel);
			json.put("deviceType", "android");
			json.put("screen", deviceInfo.screenSize);

			json.put("mno", deviceInfo.mobileOperator);
			json.put("nm", deviceInfo.networkName);
			json.put("areaId", DEFAULT);

			json.put("android_id", deviceInfo.androidId);
			json.put("advertising_id", deviceInfo.advertisingId);

			String serverId = "";
			// An empty server id is sent as "0" rather than blank.
			if (StringUtil.isEmpty(deviceInfo.serverId)) {
				serverId = DEFAULT;
			} else {
				serverId = deviceInfo.serverId;
			}
			json.put("serverId", serverId);

			// "0" is sent when no user is logged in.
			if (uInfo == null) {
				json.put("uid", DEFAULT);
			} else {
				json.put("uid", uInfo.suid);
			}

			json.put("eventTime", currentTime);

			json.put("roleName", LoginConstants.defaultRoleName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	private static RequestParams getEventRequestParams(JSONObject json) {

		String timeStr = String.valueOf((int) (System.currentTimeMillis() / 1000));

		String body = json.toString();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("time", timeStr);
		// flag is sign(body + time + a fixed suffix) in lower case, so the server can check that
		// body and time were sent together.
		params.addQueryStringParameter("flag", SignUtil.sign(new StringBuffer(body).append(timeStr).append("SIGN_SALT_PLACEHOLDER").toString()).toLowerCase());
		params.addBodyParameter("data", body);
		SdkLogger.log("social_log", "{\n" + body + " \ntime:" + timeStr + " \nflag:" + SignUtil.sign(new StringBuffer(body).append(timeStr).append("SIGN_SALT_PLACEHOLDER").toString() + "}").toLowerCase());
		return params;
	}

	/**
	 * Lazily created singleton with double-checked locking; every method except sendSocialLog is
	 * static.
	 */
	public static SocialLog getInstance() {
		if (mSocialLog == null) {
			synchronized (SocialLog.class) {
				if (mSocialLog == null) {
					mSocialLog = new SocialLog();
				}
			}
		}

		return mSocialLog;
	}

	public void sendSocialLog(Context context, String eventId, HashMap map) {
		JSONObject commonJson = getCommonJson(context);
		JSONObject json = appendSaveLog(context, commonJson, eventId, map);

		String sdkLogAdress = SdkConfig.logUrl;
		sendLog(context, json, sdkLogAdress);
	}

	private static void sendLog(Context context, JSONObject json, String sdkLogAdress) {
		RequestParams params = getEventRequestParams(json);
		new HttpUtils(6000).send(HttpRequest.HttpMethod.POST, sdkLogAdress, params,
				new AuthRequestCallback() {
					@Override
					public void onSuccess(ResponseInfo responseInfo) {
						String result = (String) responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							// A "code" of "1" is logged as success; the raw body is logged either
							// way, and a non-JSON body is only printed.
							if (obj != null && !obj.isNull("code")) {
								String code = obj.getString("code");
								if ("1".equals(code)) {
									SdkLogger.log("social_log", "success");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						SdkLogger.log("social_log", (String) responseInfo.result);
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// Failure handling is left entirely to AuthRequestCallback.
						super.onFailure(e, s);
					}
				});
	}
}
