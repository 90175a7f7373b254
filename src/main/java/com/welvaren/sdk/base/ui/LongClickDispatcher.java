package com.welvaren.sdk.base.ui;

import android.view.View;

/**
 * 长按LongClickButton时开始重复回调
 */
class LongClickDispatcher implements View.OnLongClickListener {

    final LongClickButton button;

    LongClickDispatcher(LongClickButton button) {
        this.button = button;
    }

    @Override
    public boolean onLongClick(View v) {
        if (button.listener == null) {
            return false;
        }
        button.removeCallbacks(button.repeater);
        button.post(button.repeater);
        return true;
    }
}
