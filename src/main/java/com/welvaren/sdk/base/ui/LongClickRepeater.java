package com.welvaren.sdk.base.ui;

/**
 * 按住按钮期间每隔delay毫秒回调一次onRepeat，松开后停止
 */
class LongClickRepeater implements Runnable {

    final LongClickButton button;

    LongClickRepeater(LongClickButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        if (button.listener != null && button.isPressed()) {
            button.listener.onRepeat();
            button.postDelayed(this, button.delay);
        }
    }
}
