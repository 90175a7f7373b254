package com.welvaren.sdk.base.ui.widget.style;

/**
 * 列表项尺寸(dp)
 */
public class Sizes {
    public static int itemHeight = 40;
}
