/*
 * Collects stateless Android helpers for the host app: resource lookup by name, package metadata
 * (version code, install time, target SDK), locale parts, soft-keyboard detection and opening a
 * URL in a browser. Each method reads directly from the supplied Context or Activity and keeps no
 * state between calls. needsRuntimePermissions combines the platform check with
 * getTargetSdkVersion. openWebPage uses isActivityAvailable to decide whether to pin the stock
 * browser component.
 */
package com.welvaren.sdk.log2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

import com.welvaren.sdk.base.util.LogUtil2;
import com.welvaren.sdk.base.util.StringUtil;

public class AppUtils {

	/**
	 * Returns 0 when the context is null or type or name is empty. An empty defPackage falls back
	 * to the context's own package, so getResourceId(ctx, "layout", "main", null) searches the
	 * app's package. Resources.getIdentifier also returns 0 when nothing matches.
	 */
	public static int getResourceId(Context context, String type, String name, String defPackage) {
		int id = 0;
		if (context != null && !StringUtil.isEmpty(type) && !StringUtil.isEmpty(name)) {
			if (StringUtil.isEmpty(defPackage)) {
				defPackage = context.getPackageName();
			}
			id = context.getResources().getIdentifier(name, type, defPackage);
		}
		return id;
	}

	/**
	 * A package lookup failure is caught and logged, so the caller gets an empty string rather
	 * than null.
	 */
	public static String getVersionCode(Context context) {
		PackageManager pm = context.getPackageManager();
		String versionCode = "";
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = String.valueOf(pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static void openWebPage(Context context, String url) {
		LogUtil2.info("sdk", "showWeb, " + url);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			// The explicit stock-browser component is set only if it resolves on this device;
			// otherwise the implicit VIEW intent lets the system choose a handler.
			if (isActivityAvailable(context, "com.android.browser", "com.android.browser.BrowserActivity")) {
				intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
			}
			context.startActivity(intent);
		} catch (Exception e) {
			try {
				// A fresh intent is built so the retry no longer carries the explicit class name
				// that may have caused the first launch to throw.
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				context.startActivity(intent);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}

	public static boolean isAtLeastMarshmallow() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static boolean isKeyboardShown(Activity activity) {
		if (activity == null) {
			return false;
		}
		int defaultDisplayHeight = activity.getWindow().getDecorView().getHeight();
		Rect r = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		// r.bottom is the position above soft keypad or device button.
		// If keypad is shown, the r.bottom is smaller than that before.
		int visibleBottom = r.bottom;
		// The keyboard counts as shown when the visible frame ends above two thirds of the decor
		// height. With an 1800-pixel decor view the threshold is 1200, so a visible bottom of 1000
		// returns true and 1700 returns false.
		int screenHeight2 = defaultDisplayHeight * 2 / 3;
		if (screenHeight2 > visibleBottom) {
			return true;
		}
		return false;
	}

	public static boolean isActivityAvailable(Context context, String packageName, String aActivity) {
		Intent intent = new Intent();
		intent.setClassName(packageName, aActivity);
		PackageManager pm = context.getPackageManager();
		return pm.resolveActivity(intent, 0) != null;
	}

	/**
	 * 获取首次安装时间
	 */
	public static long getFirstInstallTime(Context context) {
		// Returns 0 if the package lookup throws or yields null.
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (packageInfo != null) {
				return packageInfo.firstInstallTime;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static String getLanguage(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		// Null is passed through when the configuration has no locale.
		return null != locale ? locale.getLanguage() : null;
	}

	public static String getCountry(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		return null != locale ? locale.getCountry() : null;
	}

	public static boolean needsRuntimePermissions(Context context) {
		// True only when the device runs API 23 or higher and the app also targets 23 or higher. A
		// failed lookup gives -1 and therefore false.
		return isAtLeastMarshmallow() && getTargetSdkVersion(context) >= Build.VERSION_CODES.M;
	}

	public static int getTargetSdkVersion(Context context) {
		// -1 marks a failed package lookup.
		int targetVersion = -1;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (packageInfo != null) {
				targetVersion = packageInfo.applicationInfo.targetSdkVersion;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return targetVersion;
	}
}
