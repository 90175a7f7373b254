/*
 * Receives the HTTP response of a translation request, parses its JSON body and reports the
 * outcome to the caller's listener through the Translator's notify methods. Translator creates one
 * per request and passes itself in, so the returned code can be checked against the
 * region-dependent successCode.
 */
package com.welvaren.sdk.base.translate;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.util.SdkFacade;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class TranslateCallback extends RequestCallBack {

	final Translator translator;
	final SsjjHaiWaiListener listener;

	TranslateCallback(Translator translator, SsjjHaiWaiListener listener) {
		super();
		this.translator = translator;
		this.listener = listener;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		SdkFacade.logDebug("43_translate", "翻译失败，服务器请求失败：" + msg);
		translator.notifyFailure(StringResources.localize("翻譯失敗"), listener);
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		if (responseInfo != null) {
			String resp = (String) responseInfo.result;
			SdkFacade.logInfo("43_translate", resp);
			// If responseInfo is null or the body is empty, neither notify method runs, so the
			// listener gets no callback at all.
			if (!SdkFacade.isEmpty(resp)) {
				try {
					JSONObject json = new JSONObject(resp);
					int code = json.getInt("code");
					// A code equal to successCode yields the "content" field as the translated
					// text. Any other code is reported as a failure with the code appended to the
					// localized message; for example, code 2 gives the message followed by "2".
					if (translator.successCode == code) {
						String content = json.getString("content");
						SdkFacade.logDebug("43_translate", "翻译成功“：" + content);
						translator.notifySuccess(content, listener);
					} else {
						SdkFacade.logDebug("43_translate", "翻译失败，服务器返回code不为0："
								+ code);
						translator.notifyFailure(StringResources.localize("翻译失败")
								+ code, listener);
					}
				} catch (JSONException e) {
					SdkFacade.logDebug("43_translate", "翻译失败，解析下发参数失败");
					translator.notifyFailure(StringResources.localize("翻译失败"), listener);
					e.printStackTrace();
				}
			}
		}
	}

}
