package com.welvaren.iab.util;

import android.text.TextUtils;

import com.welvaren.net.util.crypto.RsaVerifier;
import com.welvaren.sdk.log2.DebugLog;

/**
 * Google Play购买数据验签：用应用的Base64公钥（SHA1withRSA）校验订单JSON的签名
 */
public class SignatureVerifier {

    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            DebugLog.logInfo("SsjjGoogle", "Purchase verification failed: missing data.");
            return false;
        }
        return RsaVerifier.verify(signedData, signature, base64PublicKey);
    }
}
