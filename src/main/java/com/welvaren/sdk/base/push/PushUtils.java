package com.welvaren.sdk.base.push;

import android.content.Context;
import android.os.Build;

import com.welvaren.datalog.NetworkUtil;
import com.welvaren.sdk.SignUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 推送请求用的工具：签名(MD5)、本机IP、系统版本、机型、运营商
 */
public class PushUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isValid(String str) {
        return !isEmpty(str);
    }

    public static String sign(String text) {
        return SignUtil.sign(text);
    }

    public static String getIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getOperator(Context context) {
        String operator = NetworkUtil.getSimOperatorName2(context);
        return operator == null ? "" : operator;
    }
}
