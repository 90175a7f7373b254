/*
 * Tries to open an intent: URL in a matching app through IntentUtils.startAppIntent. When no app
 * takes it, hands the URL's browser_fallback_url extra to IntentUtils.openGooglePlay.
 */
package com.welvaren.sdk.log2;

import android.content.Context;
import android.content.Intent;

import com.welvaren.sdk.util.SdkFacade;

/**
 * 
 * <负责处理Intent的工具类>
 *  
 */
public class IntentSchemeHandler {

	public static boolean openIntentUrl(Context context, String url) {
		try {
			// Parsing here only supplies the fallback extra. A malformed URL throws and is logged
			// before any launch is tried.
			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			if (!IntentUtils.startAppIntent(context, url)) {
				return IntentUtils.openGooglePlay(context, intent.getStringExtra("browser_fallback_url"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			SdkFacade.logError("跳转app失败：");
		}
		return false;
	}
}
