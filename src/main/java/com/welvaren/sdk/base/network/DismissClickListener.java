/*
 * Dialog button listener that dismisses the dialog delivering the click, whichever button was
 * pressed; the stored owner is not read here.
 */
package com.welvaren.sdk.base.network;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final CopyLongClickListener owner;

    DismissClickListener(CopyLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
