/*
 * Opens a URL in one of two specific browser apps by sending an explicit ACTION_VIEW intent to a
 * fixed package and activity. openInBrowser checks the packages in a fixed order through
 * isPackageInstalled and passes the first installed one to startBrowserActivity. The boolean
 * result only reports whether a launch was issued without an exception. isVersionBelow is a
 * separate helper that compares the running API level.
 */
package com.welvaren.sdk.pay.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welvaren.sdk.log2.DebugLog;

/**
 * <p>
 * BrowserLauncher-启动浏览器帮助类
 * </p>
 */
public class BrowserLauncher {

    /**
     * The comparison is strict: on API 19, isVersionBelow(21) is true and isVersionBelow(19) is
     * false. The current level is logged on every call.
     */
    public static boolean isVersionBelow(final int apiVersion) {
        DebugLog.logInfo("系统版本号:" + android.os.Build.VERSION.SDK_INT);
        return android.os.Build.VERSION.SDK_INT < apiVersion;
    }

    public static boolean openInBrowser(Context context, String url) {
        if (context != null && url != null) {
            // The first package is preferred whenever both are installed; the second is tried only
            // when the first is absent.
            if (isPackageInstalled(context, "com.android.chrome")) {
                DebugLog.logInfo("使用chrome打开");
                return startBrowserActivity(context, url, "com.android.chrome",
                        "com.google.android.apps.chrome.IntentDispatcher");
            } else if (isPackageInstalled(context, "com.UCMobile.intl")) {
                DebugLog.logInfo("使用Uc打开");
                return startBrowserActivity(context, url,
                        "com.UCMobile.intl", "com.UCMobile.main.UCMobile");
            }
            DebugLog.logInfo("设备没有安装合适浏览器");
        }
        // This line runs both when an argument is null and when neither package is installed, so
        // the log text does not tell the two cases apart; the method returns false either way.
        DebugLog.logInfo("context 为 null" + url);
        return false;
    }

    public static boolean startBrowserActivity(Context context, String url,
                                               String pkgName, String mainActivity) {
        boolean result = false;
        DebugLog.logInfo("打开的url：" + url);
        DebugLog.logInfo("pkgName：" + pkgName);
        DebugLog.logInfo("mainActivity：" + mainActivity);
        if (context != null && url != null) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                // setClassName makes the intent explicit, so no chooser appears and only the named
                // activity can receive it; if that activity is missing, startActivity throws and
                // the catch below leaves the result false.
                intent.setClassName(pkgName, mainActivity);
                context.startActivity(intent);
                result = true;
            } catch (Exception e) {
                DebugLog.logDebug("打开失败...");
            }
        }
        return result;
    }

    private static boolean isPackageInstalled(final Context context,
                                              final String packageName) {
        try {
            // Flags 0 asks for basic package info only; a missing package raises
            // NameNotFoundException, which maps to false. The context must be non-null here, and
            // openInBrowser checks that before calling.
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    packageName, 0);
            if (pi != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // package is not installed
        }

        return false;
    }
}
