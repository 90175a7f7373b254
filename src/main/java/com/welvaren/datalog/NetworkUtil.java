/*
 * Static helpers that read connectivity state, manifest meta-data and the SIM operator name
 * through Android system services. Each method works alone and shares no state with the others.
 * Most swallow exceptions and fall back to a default ("" , null or false), so callers get a value
 * rather than an exception.
 */
package com.welvaren.datalog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.welvaren.net.LanguageUtil;
import com.welvaren.net.WelvarenParameters;

/**
 * 网络相关工具
 */
public class NetworkUtil {
	private static WelvarenParameters params = new WelvarenParameters();

	/**
	 * 获取网络名称
	 *
	 * @param context
	 * @return
	 */
	public static String getNetworkTypeName(Context context) {
		// Stays "" when there is no active network; otherwise it is the type name Android reports,
		// such as "WIFI" or "MOBILE".
		String res = "";
		ConnectivityManager connectivitymanager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivitymanager.getActiveNetworkInfo();
		if (networkInfo != null)
			res = networkInfo.getTypeName();
		return res;
	}

	public static String getMetaDataString(Context context, String key) {
		String s = "";
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// When the manifest has no meta-data bundle, the resulting exception is caught and ""
			// is returned; when the bundle lacks the key, getString yields null.
			s = ai.metaData.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return s;

	}

	public static String getSimOperatorName2(Context context) {
		String simOperatorName = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Returns null when the telephony lookup throws.
			simOperatorName = telephonyManager.getSimOperatorName();
		} catch (Exception e) {
		}
		return simOperatorName;
	}

	public static boolean isNetworkConnected(Context context) {
		boolean isConnected = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = cm.getActiveNetworkInfo();
			// Connecting counts as connected, so a network still coming up returns true.
			if (info != null && info.isConnectedOrConnecting()) {
				isConnected = true;
			} else {
				// Being offline also shows a long toast with the translated message; any
				// exception, including from the toast, leaves the result false.
				Toast.makeText(context, LanguageUtil.translate("您的網絡連接已中斷"),
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
		}
		return isConnected;
	}
}
