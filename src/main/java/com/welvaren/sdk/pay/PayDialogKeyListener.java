/*
 * Observes key events on the pay dialog and always returns false, so every key, Back included,
 * goes on to the dialog's default handling.
 */
package com.welvaren.sdk.pay;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PayDialogKeyListener implements DialogInterface.OnKeyListener {
    final PayDialog owner;

    PayDialogKeyListener(PayDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {

        }
        return false;
    }
}
