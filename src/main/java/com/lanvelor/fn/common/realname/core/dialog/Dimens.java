package com.lanvelor.fn.common.realname.core.dialog;

/**
 * 加载框容器尺寸 (dp): 横屏宽而矮, 竖屏窄而高, 与实名对话框同宽.
 */
class Dimens {
    static final float widthLarge = 500.0F;
    static final float heightSmall = 300.0F;
    static final float widthSmall = 341.0F;
    static final float heightLarge = 360.0F;
}
