/*
 * On dismiss, releases the owner's loading view, callback, dialog and context, so later show()
 * calls on that RealNameDialog do nothing.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final RealNameDialog owner;

    DismissListener(RealNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.release();
    }
}
