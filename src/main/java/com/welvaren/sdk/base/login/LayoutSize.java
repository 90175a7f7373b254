package com.welvaren.sdk.base.login;

/**
 * 登录窗口尺寸(dp)
 */
class LayoutSize {
    static final float LANDSCAPE_PAGE_WIDTH = 420.0F;
    static final float LANDSCAPE_PAGE_HEIGHT = 320.0F;
    static final float PORTRAIT_PAGE_WIDTH = 340.0F;
    static final float PORTRAIT_PAGE_HEIGHT = 320.0F;
    static final float LANDSCAPE_CARD_WIDTH = 440.0F;
    static final float LANDSCAPE_CARD_HEIGHT = 356.0F;
}
