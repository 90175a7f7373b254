package com.welvaren.sdk.config;

/**
 * 点数输入栏样式（字符串资源myCardInputBarStyle）："mycard"为商品下拉列表，"default"为自由输入
 */
public class InputBarStyles {

    public static String defaultStyle() {
        return "default";
    }

    public static String myCardStyle() {
        return "mycard";
    }
}
