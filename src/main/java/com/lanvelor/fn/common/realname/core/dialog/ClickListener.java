/*
 * Routes clicks by comparing the clicked view with the owner's close view and save button. A close
 * click dismisses the dialog and then reports a cancel, a save click reports a submit, and other
 * views are ignored.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.view.View;

class ClickListener implements View.OnClickListener {
    final RealNameDialog owner;

    ClickListener(RealNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.closeView) {
            owner.dismiss();
            owner.notifyCancel();
        } else if (v == owner.saveButton) {
            owner.notifySubmit();
        }
    }
}
