/*
 * Thin wrappers over android.util.Base64 that convert between a string and its Base64 form via
 * UTF-8 bytes, returning an empty string if UTF-8 is reported unsupported.
 */
package com.welvaren.sdk.codec;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {

    /**
     * Base64 编码
     *
     * @param s 待编码字符串
     * @return 编码后的字符串
     */
    public static String encode(String s) {

        String result = "";

        try {
            // Base64.DEFAULT wraps long output with line breaks and ends it with a newline.
            result = Base64.encodeToString(s.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Base64 解码
     *
     * @param s 待解码字符串
     * @return 解码后的字符串
     */
    public static String decode(String s) {
        String result = "";

        try {
            // The decoded bytes become a string through the platform default charset, not an
            // explicit UTF-8.
            result = new String(Base64.decode(s.getBytes("UTF-8"), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }
}
