/*
 * Forwards the dialog's cancel event to the owner's callback, and does nothing when no callback is
 * set or when release() has already cleared it.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final RealNameDialog owner;

    CancelListener(RealNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.owner.callback != null) {
            this.owner.callback.onCancel();
        }
    }
}
