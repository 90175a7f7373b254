/*
 * Launches apps from intent: scheme URLs and, as a fallback, opens Google Play store links through
 * a VIEW intent. startAppIntent reports whether an activity was started. openGooglePlay returns
 * false on every path, even after starting the viewer.
 */
package com.welvaren.sdk.log2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.welvaren.sdk.util.SdkFacade;

/**
 * 
 * <负责根据特定URL执行app跳转逻辑的方法类>
 * 
 */
public class IntentUtils {
	/**
	 * 
	 * <根据URL执行app跳转的方法>
	 * 
	 */
	public static boolean startAppIntent(Context context, String url) {
		// Returns false for an empty URL or null context, when no default activity resolves, or
		// when parsing or launching throws.
		boolean result = true;
		if (SdkFacade.isEmpty(url) || null == context) {
			return false;
		}

		try {
			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			// Adding BROWSABLE and clearing the component and selector limits matches to
			// activities that accept links from a browser, rather than any component the URL
			// names.
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			intent.setSelector(null);
			ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent,
					PackageManager.MATCH_DEFAULT_ONLY);
			if (null != resolveInfo) {
				context.startActivity(intent);
			} else {
				result = false;
			}
		} catch (Exception e) {
			SdkFacade.logError("跳转失败:");
			result = false;
		}
		return result;
	}

	/**
	 * 
	 * 说明: <试图跳转到google play>
	 * 
	 */
	public static boolean openGooglePlay(Context context, String fallbackUrl) {
		// Only URLs containing play.google.com/store/apps are opened; others are ignored.
		if (!SdkFacade.isEmpty(fallbackUrl) && null != context && fallbackUrl.contains("play.google.com/store/apps")) {
			try {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				browserIntent.setData(Uri.parse(fallbackUrl));
				context.startActivity(browserIntent);
			} catch (Exception e) {
				SdkFacade.logError("跳转google失败:" + (null != e.getCause() ? e.getCause().toString() : ("" + e)));
			}
		}
		return false;
	}
}
