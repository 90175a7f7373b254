/*
 * Empties the name input when its clear icon is tapped. TextChangeListener then sees zero length
 * and hides the icon again.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.view.View;
import android.widget.EditText;

class UsernameClearListener implements View.OnClickListener {
    final RealNameDialog owner;
    final EditText input;

    UsernameClearListener(RealNameDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        this.input.setText("");
    }
}
