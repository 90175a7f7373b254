package com.welvaren.sdk.base.push;

import com.welvaren.sdk.base.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

final class ResendLogCallback extends com.welvaren.xutils.d.a.d {
	final String logData;
	final String logKey;

	ResendLogCallback(String $logData, String $logKey) {
		super();
		logData = $logData;
		logKey = $logKey;
	}

	@Override
	public void onFailure(com.welvaren.xutils.c.b error, String msg) {
		FileLogger.getInstance().writeLog("reSendLog", msg, logData);
		LogUtil2.info("LogManager", "error:" + msg);
	}

	@Override
	public void onSuccess(com.welvaren.xutils.d.i response) {
		if (response.a != null && !"".equals(response.a)) {

			JSONObject resJson = null;
			try {
				resJson = new JSONObject((String) response.a);
				FileLogger.getInstance().writeLog("reSendLog", resJson + "", logData);
				if (!resJson.isNull("code")) {
					String code = resJson.getString("code");
					if ("200".equals(code)) {
						LogManager.deleteLog(logKey);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();

			}

		}
	}
}
