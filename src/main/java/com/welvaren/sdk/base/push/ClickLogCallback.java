/*
 * Handles the server reply to one click-log POST made by LogManager.postLog. It writes the outcome
 * to FileLogger and reports the result to statistics for "notify_click" actions. When the server
 * answers with code "200", it deletes the stored copy kept under logKey. It then calls
 * LogManager.sendSavedLogs so that any rows still stored are sent again.
 */
package com.welvaren.sdk.base.push;

import android.content.Context;

import com.welvaren.sdk.base.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

final class ClickLogCallback extends com.welvaren.xutils.http.callback.RequestCallBack {
	final String msgId;
	final String logKey;
	final String actionType;
	final Context context;

	ClickLogCallback(String $msgId, String $logKey, String $actionType, Context $context) {
		super();
		msgId = $msgId;
		logKey = $logKey;
		actionType = $actionType;
		context = $context;
	}

	@Override
	public void onFailure(com.welvaren.xutils.exception.HttpException error, String msg) {
		LogUtil2.info("LogManager", "error:" + msg);
		FileLogger.getInstance().writeLog(msgId, "failure send click log", msg);
		if ("notify_click".equals(actionType)) {
			StatisticsReporter.report(context, "2001", actionType + "_"
					+ msgId, "sendLog failure:" + msg);
		}
		// This also runs on failure, so the stored row for this click, still under logKey, is
		// retried through resendLog together with any older rows.
		LogManager.sendSavedLogs(context);
	}

	@Override
	public void onSuccess(com.welvaren.xutils.http.ResponseInfo response) {

		if (response.result != null && !"".equals(response.result)) {

			JSONObject resJson = null;
			try {
				resJson = new JSONObject((String) response.result);
				FileLogger.getInstance().writeLog(msgId, "finish send click log", resJson + "");
				// A reply with no "code", or with any code other than "200", keeps the row for a
				// later resend.
				if (!resJson.isNull("code")) {
					String code = resJson.getString("code");
					LogUtil2.info("LogManager", "code:" + code);
					if ("200".equals(code)) {
						LogManager.deleteLog(logKey);
						if ("notify_click".equals(actionType)) {
							StatisticsReporter.report(context, "2001",
									actionType + "_" + msgId, "sendLog success");
						}
					}
				}
				LogManager.sendSavedLogs(context);

			} catch (JSONException e) {
				// A reply that is not valid JSON skips both the delete and the sendSavedLogs call.
				e.printStackTrace();

			}

		}
	}
}
