package com.lanvelor.fnsdk.platform;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用签名的摘要(MD5、SHA1、SHA256), 形如 AB:CD:...
 */
public class AppSignUtil {

    public static List<String> getSingInfo(Context context, String packageName, String algorithm) {
        List<String> result = new ArrayList<String>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return result;
            }
            String name = "SHA1".equals(algorithm) ? "SHA-1" : "SHA256".equals(algorithm) ? "SHA-256" : algorithm;
            for (Signature signature : info.signatures) {
                byte[] digest = MessageDigest.getInstance(name).digest(signature.toByteArray());
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02X", b & 0xff));
                }
                result.add(sb.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
