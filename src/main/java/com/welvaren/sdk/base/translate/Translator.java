/*
 * Sends text to the server's translation endpoint and relays the result to an SsjjHaiWaiListener,
 * with code 0 for success and 1 for failure. translate checks the content, picks the base URL by
 * region, builds signed POST parameters and hands the response to a TranslateCallback, which calls
 * back into notifySuccess or notifyFailure. The single shared instance comes from
 * TranslatorHolder. successCode is read from the region once, when the holder first creates the
 * instance, so later region changes don't alter it.
 */
package com.welvaren.sdk.base.translate;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenLanguage;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.sdk.log2.AppUtils;
import com.welvaren.sdk.util.SdkFacade;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

public class Translator {

	// 区域7的服务器成功码为0，其余区域为1
	final int successCode;
	
	Translator() {
		if ("7".equals(WelvarenSDK.mRegion)) {
			successCode = 0;
		} else {
			successCode = 1;
		}
	}

	public static Translator getInstance() {
		return TranslatorHolder.INSTANCE.getTranslator();
	}

	/**
	 * Returns null when the content is empty or when no target language can be found. An empty
	 * source becomes "", and a missing target falls back to the device locale.
	 */
	private RequestParams buildParams(Context context, String source,
			String target, String content) {
		RequestParams params = new RequestParams();
		// The millisecond timestamp is sent as a field and is also part of the signed string, so
		// both must use the same value.
		String timestamp = String.valueOf(System.currentTimeMillis());
		source = SdkFacade.isEmpty(source) ? "" : source;
		if (SdkFacade.isEmpty(content)) {
			SdkFacade.logDebug("43_translate", "翻译失败需要翻译得语言内容为：" + content);
			return null;
		}
		if (SdkFacade.isEmpty(target)) {
			target = getCurrentLocale(context);
			if (SdkFacade.isEmpty(target)) {
				SdkFacade.logDebug("43_translate", "翻译失败，没有设置target语言 获取当前语言失败...");
				return null;
			}
		}
		String content_md5 = SignUtil.sign(content);
		params.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentUser().token);
		params.addBodyParameter("source", source);
		params.addBodyParameter("target", target);
		params.addBodyParameter("content", content);
		params.addBodyParameter("content_md5", content_md5);
		params.addBodyParameter("timestamp", timestamp);
		params.addBodyParameter("client_id", WelvarenSDK.mClientId);
		// The signature hashes source, target, content hash, client id, timestamp and client key
		// joined in exactly this order, so the server must rebuild the same concatenation to
		// verify it.
		params.addBodyParameter("signature", SignUtil.sign(source + target + content_md5
				+ WelvarenSDK.mClientId + timestamp + WelvarenSDK.mClientKey));
		return params;
	}

	/**
	 * Builds "language-country" from the device settings; for example, "en" and "US" give "en-US".
	 * If the device language is empty, WelvarenLanguage's locale is used instead.
	 */
	private String getCurrentLocale(Context context) {
		String locale;
		String language = AppUtils.getLanguage(context);
		String country = AppUtils.getCountry(context);
		if (SdkFacade.isEmpty(language)) {
			locale = WelvarenLanguage.getLocale();
		} else {
			SdkFacade.logInfo("43_translate", "获取设备语言：" + language + "-"
					+ country);
			locale = language + "-" + country;
		}
		return locale;
	}

	/**
	 * Success always reports code 0 with the translated text and an empty params object; a null
	 * listener is only logged.
	 */
	final void notifySuccess(String content, SsjjHaiWaiListener listener) {
		if (listener != null) {
			listener.onCallback(0, content, new SsjjHaiWaiParams());
		} else {
			SdkFacade.logDebug("43_translate", "研发传入的翻译回调为空...");
		}
	}

	/**
	 * Failure reports code 1 with the message; a null listener means the failure is dropped
	 * silently.
	 */
	final void notifyFailure(String msg, SsjjHaiWaiListener listener) {
		if (listener != null) {
			listener.onCallback(1, msg, new SsjjHaiWaiParams());
		}
	}

	/**
	 * Passes empty source and target, so buildParams leaves the source blank and resolves the
	 * target from the device locale.
	 */
	public void translate(Context context, String content,
			SsjjHaiWaiListener listener) {
		translate(context, "", "", content, listener);
	}

	public void translate(Context context, String source, String target,
			String content, SsjjHaiWaiListener listener) {
		if (StringUtil.isEmpty(content)) {
			notifyFailure(StringResources.localize("翻译失败，翻译内容为空"), listener);
			return;
		}
		String TRANSLATION_URL;
		if ("7".equals(WelvarenSDK.mRegion)) {
			TRANSLATION_URL = SdkConfig.haiWaiBaseUrl + "util/translation/googleTranslate";
		} else {
			TRANSLATION_URL = SdkConfig.baseUrl + "util/translation/googleTranslate";
		}
		// HttpUtils is created with a 10 * 1000 ms (10 second) value for each request.
		HttpUtils client = new HttpUtils(10 * 1000);
		RequestParams params = buildParams(context, source, target, content);
		// A null result means buildParams rejected the input, so the listener gets a failure and
		// no request is sent.
		if (params != null) {
			client.send(HttpMethod.POST,
					TRANSLATION_URL,
					params,
					new TranslateCallback(this, listener));
		} else {
			notifyFailure(StringResources.localize("翻譯失敗，輸入內容為空"), listener);
		}
	}

}
