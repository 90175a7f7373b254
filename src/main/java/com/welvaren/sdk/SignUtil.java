package com.welvaren.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.base.util.CryptoUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 签名（MD5小写十六进制）、参数编码、meta-data读取及设备小工具
 */
public class SignUtil {

    /** 请求签名：MD5 */
    public static String sign(String text) {
        return CryptoUtil.md5(text);
    }

    /** 本地名称用的摘要：MD5 */
    public static String hash(String text) {
        return CryptoUtil.md5(text);
    }

    /**
     * 参数编码为 key=value&key=value（UTF-8 URL编码，null值编码为空串）
     */
    public static String encodeParams(WelvarenParameters params) {
        if (params == null)
            return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            if (i > 0)
                sb.append("&");
            String value = params.getValue(i);
            sb.append(encode(params.getKey(i))).append("=").append(encode(value == null ? "" : value));
        }
        return sb.toString();
    }

    /**
     * 参数编码为URL查询串，跳过null值
     */
    public static String encodeUrl(WelvarenParameters params) {
        if (params == null)
            return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            String value = params.getValue(i);
            if (value == null)
                continue;
            if (sb.length() > 0)
                sb.append("&");
            sb.append(encode(params.getKey(i))).append("=").append(encode(value));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** meta-data的值，没有时为null */
    public static String getValue(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                Object value = ai.metaData.get(key);
                if (value != null)
                    return String.valueOf(value);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String getMetaString(Context context, String key) {
        return getValue(context, key);
    }

    public static boolean getMetaBoolean(Context context, String key, boolean defValue) {
        String value = getValue(context, key);
        if (value == null)
            return defValue;
        return Boolean.parseBoolean(value.trim());
    }

    /**
     * 网络是否可用
     *
     * @param showToast 不可用时是否提示
     */
    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        boolean available = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            available = info != null && info.isConnected();
        } catch (Exception e) {
        }
        if (!available && showToast) {
            Toast.makeText(context, StringResources.localize("網絡異常，請檢查網絡連接!"), Toast.LENGTH_SHORT).show();
        }
        return available;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** WiFi网卡MAC，取不到时为空串 */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            if (info != null && info.getMacAddress() != null)
                return info.getMacAddress();
        } catch (Exception e) {
        }
        return "";
    }

    /** 默认直播标题 */
    public static String generate() {
        return StringResources.localize("直播") + " "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    public static void alert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(StringResources.localize("確定"), null)
                .show();
    }

    public static void showDialog(Context context, String title, String message) {
        alert(context, title, message);
    }
}
