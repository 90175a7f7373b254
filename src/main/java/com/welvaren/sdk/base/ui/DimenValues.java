package com.welvaren.sdk.base.ui;

/**
 * 网页标题栏尺寸(dp)
 */
public class DimenValues {

    public static float headerHeight = 46.0f;

    public static float closeButtonWidth = 46.0f;

    public static float closeButtonHeight = 46.0f;
}
