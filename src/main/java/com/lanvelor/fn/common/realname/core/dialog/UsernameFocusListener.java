/*
 * Replaces the name row's background on every focus change of the name input. The new drawable
 * comes from createFocusBackground, which picks one of two stroke colors by focus.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.view.View;
import android.widget.LinearLayout;

class UsernameFocusListener implements View.OnFocusChangeListener {
    final RealNameDialog owner;
    final LinearLayout layout;

    UsernameFocusListener(RealNameDialog owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.layout.setBackgroundDrawable(this.owner.createFocusBackground(hasFocus));
    }
}
