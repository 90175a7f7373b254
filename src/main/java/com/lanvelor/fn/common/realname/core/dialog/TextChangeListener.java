/*
 * Shows a row's clear icon while its input holds text and hides it when empty. The same class
 * serves both the name row and the ID row.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.lanvelor.fn.common.realname.utils.RealNameLogger;

class TextChangeListener implements TextWatcher {
    final RealNameDialog owner;
    final ImageView indicator;

    TextChangeListener(RealNameDialog owner, ImageView indicator) {
        this.owner = owner;
        this.indicator = indicator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 只记录长度，不记录身份证号内容
        RealNameLogger.logInfo("===================" + s.toString().length());
        // INVISIBLE rather than GONE keeps the icon's 30 dp slot, so the weighted input's width
        // does not change as text appears or disappears.
        if (s.toString().length() > 0) {
            this.indicator.setVisibility(View.VISIBLE);
        } else {
            this.indicator.setVisibility(View.INVISIBLE);
        }
    }
}
