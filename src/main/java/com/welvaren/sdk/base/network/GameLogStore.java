/*
 * Keeps diagnostic log records as JSON array strings in one SharedPreferences file under two keys:
 * the current log and a backlog of logs that were not uploaded. saveRecord writes a new record as
 * the current log, then flushLogs merges it with the backlog into the static cachedLog and posts
 * that to SdkConfig.reportUrl. UploadCallback then either clears both keys or stores cachedLog as
 * the new backlog. cachedLog is the state shared with the callback, so it must be set before
 * upload sends the request.
 */
package com.welvaren.sdk.base.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.base.login.LoginRequestUtil;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameLogStore {

	/**
	 * Preference key for the current log; saveRecord writes it and clearLog empties it.
	 */
	private static String logKey = "game_log";

	/**
	 * Preference key for the backlog of payloads whose upload did not succeed; flushLogs appends
	 * it to the current log.
	 */
	private static String sendKey = "game_log_send";

	/**
	 * SharedPreferences file name used by every method here.
	 */
	private static String prefsName = "game_log_base";

	/**
	 * Record field names are written exactly as these literals stand, including any trailing
	 * space.
	 */
	private static final String KEY_RECORDTYPE = "recordtype ";

	private static final String KEY_APISOURCE = "apisource";

	private static final String KEY_LOGTEST = "logtest ";

	private static final String KEY_LOGTYPE = "logtype";

	private static final String KEY_LOGDETAIL = "logdetail";

	private static final String KEY_OPERATE = "operate";

	private static final String KEY_HOSTTEST = "hosttest";

	private static final String KEY_HOSTCOMMON = "hostcommon";

	private static final String KEY_PORT = "port";

	private static final String KEY_RESULTSOURCE = "resultsource ";

	private static final String KEY_RESULTTEST = "resulttest";

	private static final String KEY_RESULTTEST1 = "resulttest1";

	private static final String KEY_RESULTTEST2 = "resulttest2";

	private static final String KEY_RESULTCOMMON = "resultcommon";

	private static final String KEY_RESULTCOMMON1 = "resultcommon1";

	private static final String KEY_RESULTCOMMON2 = "resultcommon2";

	private static final String KEY_COMMON = "common";

	private static final String KEY_NETWORK_CHECK = "network_check";

	/**
	 * Replaced with a new list on every saveRecord call, so it holds only the newest record.
	 */
	private static ArrayList records;

	/**
	 * Payload of the latest flush; UploadCallback reads it after the request finishes to decide
	 * what to keep as backlog.
	 */
	static String cachedLog;

	/**
	 * Puts each element into a JSONArray in order; one record object yields a one-element array
	 * string.
	 */
	private static String toJsonArray(ArrayList logs) {
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < logs.size(); i++) {
			jsonArray.put(logs.get(i));
		}
		return jsonArray.toString();
	}

	/**
	 * Builds the body {"data":{"network_check": <array parsed from previousData>, "common": <base
	 * info>}}. Because jsonObject starts empty, the data and network_check lookups find nothing,
	 * so network_check always comes from previousData. If previousData is not a JSON array, the
	 * exception is printed and the still-empty object is turned into params.
	 */
	public static RequestParams buildUploadRequest(Context context,
			String previousData) {
		String uriStr = "";
		JSONObject builder = LoginRequestUtil.buildBaseInfo(context, uriStr, 0L);
		JSONObject jsonObject = null;
		try {
			String body = previousData;
			jsonObject = new JSONObject();

			JSONObject builderData = null;
			if (!jsonObject.isNull("data")) {
				builderData = jsonObject.getJSONObject("data");
			}
			if (builderData == null) {
				builderData = new JSONObject();
			}

			JSONObject common = null;

			if (!builderData.isNull(KEY_COMMON)) {
				common = builderData.getJSONObject(KEY_COMMON);
			}
			if (common == null) {
				common = new JSONObject();
			}

			JSONArray networkCheckArray = null;

			if (!builderData.isNull(KEY_NETWORK_CHECK)) {
				networkCheckArray = builderData.getJSONArray(KEY_NETWORK_CHECK);
			}
			if (networkCheckArray == null) {
				// Parsing throws JSONException here for a null or malformed string, skipping the
				// puts below.
				networkCheckArray = new JSONArray(body);
			}

			builderData.put(KEY_NETWORK_CHECK, networkCheckArray);
			// The common section is set to the base info from LoginRequestUtil.
			builderData.put(KEY_COMMON, builder);
			jsonObject.put("data", builderData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = LoginRequestUtil.toRequestParams(jsonObject);
		return params;
	}

	/**
	 * A null context is ignored; otherwise the current log becomes an empty string, which
	 * flushLogs treats as nothing to send.
	 */
	public static void clearLog(Context context) {
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			pref.edit().putString(logKey, "").commit();
		}
	}

	/**
	 * Builds one record with fixed values (recordtype 0, apisource 1, resultsource 1, port 0,
	 * empty host and result fields) and stores it as a one-element array that replaces the
	 * previous current log. It then flushes at once. Any exception, including a null context, is
	 * printed and swallowed.
	 */
	public static void saveRecord(Context context, String logtest,
			String logtype, String logdetail) {
		try {
			SharedPreferences pref = context.getSharedPreferences(prefsName,
					Context.MODE_APPEND);
			SharedPreferences.Editor editor = pref.edit();
			JSONObject jobject = new JSONObject();
			try {
				jobject.put(KEY_RECORDTYPE, 0);
				jobject.put(KEY_APISOURCE, 1);
				jobject.put(KEY_LOGTEST, logtest);
				jobject.put(KEY_LOGTYPE, logtype);
				jobject.put(KEY_LOGDETAIL, logdetail);
				jobject.put(KEY_RESULTSOURCE, 1);
				jobject.put(KEY_OPERATE, "");
				jobject.put(KEY_HOSTTEST, "");
				jobject.put(KEY_HOSTCOMMON, "");
				jobject.put(KEY_PORT, 0); 
				jobject.put(KEY_RESULTTEST, "");
				jobject.put(KEY_RESULTTEST1, "");
				jobject.put(KEY_RESULTTEST2, "");
				jobject.put(KEY_RESULTCOMMON, "");
				jobject.put(KEY_RESULTCOMMON1, "");
				jobject.put(KEY_RESULTCOMMON2, "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(records!=null){
				records = null;
			}
			// A fresh list means earlier records never reach the stored log; only the backlog
			// carries older data.
			records = new ArrayList();
			records.add(jobject);
			String log = toJsonArray(records);
			editor.putString(logKey, log);
			// The commit must finish before flushLogs, which reads the log back from preferences
			// rather than from records.
			editor.commit();
			flushLogs(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for a null context and an empty string when nothing has been stored.
	 */
	public static String loadLog(Context context) {
		if (context == null) {
			return null;
		}
		SharedPreferences pref = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return pref.getString(logKey, "");
	}

	/**
	 * Joins the current log and the backlog; for example "[A]" and "[B,C]" give "[A,B,C]". If
	 * either fails to parse, cachedLog stays the current log alone. Needs a non-null context,
	 * since preferences are opened directly below.
	 */
	public static void flushLogs(Context context) {
		cachedLog = GameLogStore.loadLog(context);
		SharedPreferences pref = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		String logs = pref.getString(sendKey, "");
		if (!"".equals(logs)) {
			try {
				JSONArray main = new JSONArray(
						cachedLog);
				JSONArray append = new JSONArray(logs);
				if (append != null) {
					for (int i = 0; i < append.length(); i++) {
						main.put(append.get(i));
					}
				}

				cachedLog = main.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Nothing is posted when both the log and the merged result are empty.
		if (!StringUtil.isEmpty(cachedLog)) {
			GameLogStore.upload(context, cachedLog);
		}
	}

	/**
	 * Overwrites the backlog; callers pass the merged cachedLog, so the backlog keeps everything
	 * that has not been sent.
	 */
	static void saveUnsent(Context context, String logs) {
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			pref.edit().putString(sendKey, logs).commit();
		}
	}

	/**
	 * Sends the POST asynchronously; UploadCallback decides what to clear or keep when it answers.
	 */
	private static void upload(Context context, String previousData) {
		RequestParams params = buildUploadRequest(context, previousData);
		String httpUrl = SdkConfig.reportUrl;
		HttpUtils httpclient = new HttpUtils();
		httpclient.send(HttpMethod.POST, httpUrl, params,
				new UploadCallback(context));
	}

	/**
	 * Empties the backlog after the server accepts an upload.
	 */
	static void clearUnsent(Context context) {
		if (context != null) {
			SharedPreferences pref = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			pref.edit().putString(sendKey, "").commit();
		}
	}
}
