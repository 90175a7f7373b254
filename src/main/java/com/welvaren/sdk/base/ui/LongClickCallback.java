package com.welvaren.sdk.base.ui;

/**
 * 长按按钮时按间隔重复回调
 */
public interface LongClickCallback {
    void onRepeat();
}
