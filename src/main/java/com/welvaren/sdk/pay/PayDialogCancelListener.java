/*
 * Closes the pay dialog when the panel's back-to-game button is clicked.
 */
package com.welvaren.sdk.pay;

import android.view.View;

/**
 * 关闭界面
 */
class PayDialogCancelListener implements View.OnClickListener {
    final PayDialog owner;

    PayDialogCancelListener(PayDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.cancel();
    }
}
