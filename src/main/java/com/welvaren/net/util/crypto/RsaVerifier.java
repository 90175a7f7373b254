/*
 * Checks a Base64 SHA1-with-RSA signature over the UTF-8 bytes of a text, using an RSA public key
 * given as Base64 X.509 bytes.
 */
package com.welvaren.net.util.crypto;

import com.welvaren.net.ExceptionHandler;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 
 * <p>签名验证工具类。</p>
 * 
 */
public final class RsaVerifier {
	/**
	 * <p>验证签名。</p>
	 * @param content 被签名的内容。
	 * @param sign 签名。
	 * @param publicKey 公钥。
	 * @return 是否验证成功。
	 */
	public static boolean verify(String content, String sign,
			String publicKey) {
		boolean verifyFlag = false;
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			// Bad Base64 makes decode return null, so the key spec constructor throws and the
			// method ends in the catch with false.
			byte[] encodedKey = Base64Codec.decode(publicKey);
			PublicKey pubKey = keyFactory
					.generatePublic(new X509EncodedKeySpec(encodedKey));
			
			java.security.Signature signature = java.security.Signature
					.getInstance("SHA1WithRSA");
			signature.initVerify(pubKey);
			signature.update(content.getBytes("utf-8"));
			verifyFlag = signature.verify(Base64Codec.decode(sign));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, whether bad Base64, a bad key or a failed algorithm lookup, is passed
			// to ExceptionHandler, and the method returns false instead of throwing.
			ExceptionHandler.handle(e);
		}
		return verifyFlag;
	}
}
