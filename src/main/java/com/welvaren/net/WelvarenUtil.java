package com.welvaren.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.welvaren.datalog.NetworkUtil;
import com.welvaren.sdk.base.util.CryptoUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 日志上报用到的工具：渠道号、运营商、网络类型、md5、同步POST
 */
public class WelvarenUtil {

    private static final String DEFAULT_CHANNEL_ID = "channel_113";

    /**
     * 渠道号：先读本地ssjj_info/channel，再读manifest的com.welvaren.channelId
     */
    public static String getChannelId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ssjj_info", Context.MODE_PRIVATE);
        String channelId = prefs.getString("channel", "");
        if (channelId.length() == 0 || channelId.equals("null")) {
            try {
                Bundle metaData = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                channelId = metaData == null ? null : metaData.getString("com.welvaren.channelId");
            } catch (Exception e) {
                channelId = null;
            }
        }
        if (channelId == null || channelId.length() == 0) {
            channelId = DEFAULT_CHANNEL_ID;
        }
        return channelId;
    }

    public static String getOperatorName(Context context) {
        String name = NetworkUtil.getSimOperatorName2(context);
        return name == null ? "" : name;
    }

    public static String getNetworkMode(Context context) {
        String name = NetworkUtil.getNetworkTypeName(context);
        return name == null ? "" : name;
    }

    public static String hash(String str) {
        return CryptoUtil.md5(str);
    }

    /**
     * 同步提交表单，返回响应内容；失败返回null
     */
    public static String postRequest(Context context, String url, Bundle params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (String key : params.keySet()) {
                if (body.length() > 0)
                    body.append('&');
                Object value = params.get(key);
                body.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();

            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            String result = buf.toString("UTF-8");
            DebugUtil.debug("WelvarenUtil", "post " + url + " -> " + result);
            return result;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }
}
