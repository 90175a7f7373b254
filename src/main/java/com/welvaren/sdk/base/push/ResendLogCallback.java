/*
 * Handles the reply to one replayed log from LogManager.resendLog. It writes the outcome and the
 * log data to FileLogger, and deletes the stored row by its key when the reply JSON has code
 * "200". A failure, or any other reply, leaves the row stored for the next sendSavedLogs call.
 * Unlike ClickLogCallback, it does not start sendSavedLogs itself.
 */
package com.welvaren.sdk.base.push;

import com.welvaren.sdk.base.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

final class ResendLogCallback extends com.welvaren.xutils.http.callback.RequestCallBack {
	final String logData;
	final String logKey;

	ResendLogCallback(String $logData, String $logKey) {
		super();
		logData = $logData;
		logKey = $logKey;
	}

	@Override
	public void onFailure(com.welvaren.xutils.exception.HttpException error, String msg) {
		FileLogger.getInstance().writeLog("reSendLog", msg, logData);
		LogUtil2.info("LogManager", "error:" + msg);
	}

	@Override
	public void onSuccess(com.welvaren.xutils.http.ResponseInfo response) {
		if (response.result != null && !"".equals(response.result)) {

			JSONObject resJson = null;
			try {
				resJson = new JSONObject((String) response.result);
				FileLogger.getInstance().writeLog("reSendLog", resJson + "", logData);
				if (!resJson.isNull("code")) {
					String code = resJson.getString("code");
					if ("200".equals(code)) {
						LogManager.deleteLog(logKey);
					}
				}

			} catch (JSONException e) {
				// A reply that is not valid JSON is only printed, and the row stays stored.
				e.printStackTrace();

			}

		}
	}
}
