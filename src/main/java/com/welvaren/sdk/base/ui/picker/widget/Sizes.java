package com.welvaren.sdk.base.ui.picker.widget;

/**
 * 输入框尺寸(dp)
 */
public class Sizes {
    public static int inputHeight = 40;
}
