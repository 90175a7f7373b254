package com.lanvelor.fnsdk.core;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * FNSDK工具方法
 */
public class SsjjFNUtility {

    /**
     * 解码Base64写成的字符串(如调试标记文件名)
     */
    public static String dd(String str) {
        return new String(Base64.decode(str, Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}
