/*
 * Receives back presses from the dialog built by DialogFactory and reads the owner's verifying
 * flag when one arrives.
 */
package com.lanvelor.fn.common.realname.core.dialog;

class DialogDismissHandler implements DialogFactory.BackPressedCallback {
    final RealNameDialog dialog;

    DialogDismissHandler(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBackPressed() {
        if (this.dialog.verifying) return;
    }
}
