/*
 * String helpers for lowercase hex MD5 digests and for Base64 encoding and decoding, all using the
 * platform default charset for the string-to-byte conversions.
 */
package com.welvaren.sdk.base.util;

import android.util.Base64;

import com.welvaren.sdk.CrashReporter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoUtil {

	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
		'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * md5摘要，返回小写十六进制字符串
	 */
	public static String md5(String str) {
		String md5 = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(str.getBytes());
			byte buf[] = md.digest();
			StringBuffer hex = new StringBuffer("");
			int tmp = 0;
			// Each byte is shifted into 0..255 and padded to two hex digits. For example, byte -1
			// becomes 255 and "ff", and byte 10 becomes "0a", giving 32 characters for the 16-byte
			// digest.
			for (int i = 0; i < buf.length; i++) {
				tmp = buf[i];
				if (tmp < 0)
					tmp += 256;
				if (tmp < 16) {
					hex.append("0");
				}
				hex.append(Integer.toHexString(tmp));
			}
			md5 = hex.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			CrashReporter.report(e);
		}
		return md5;
	}

	public static String base64Decode(String encoded) {
		// Flag 0 equals Base64.DEFAULT; invalid Base64 input makes the decode throw
		// IllegalArgumentException.
		byte[] data = Base64.decode(encoded, 0);
		String text = new String(data);
		return text;
	}

	public static String base64Encode(String str) {
		byte[] data = str.getBytes();
		// Base64.DEFAULT wraps long output and ends it with a newline, so callers comparing or
		// concatenating the result may need to trim it.
		String encoded = new String(Base64.encode(data, Base64.DEFAULT));
		return encoded;
	}

}
