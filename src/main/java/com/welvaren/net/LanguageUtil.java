package com.welvaren.net;

import com.welvaren.sdk.StringResources;

/**
 * 多语言文字：传入中文原文，返回当前语言的文字
 */
public class LanguageUtil {

    public static String translate(String text) {
        return StringResources.localize(text);
    }
}
