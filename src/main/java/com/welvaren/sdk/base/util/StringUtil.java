package com.welvaren.sdk.base.util;

/**
 * 字符串判断，isEmpty/isValid沿用com.welvaren.net.util.StringUtil
 */
public class StringUtil extends com.welvaren.net.util.StringUtil {

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** 为null或只含空白字符 */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
