/*
 * Passes the dialog's dismiss event to PayDialog.onDialogDismissed, which forwards it to any
 * listener the caller has set.
 */
package com.welvaren.sdk.pay;

import android.content.DialogInterface;

class PayDialogDismissListener implements DialogInterface.OnDismissListener {
    final PayDialog owner;

    PayDialogDismissListener(PayDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface) {
        owner.onDialogDismissed();
    }
}
