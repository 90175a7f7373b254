/*
 * Repeats the country increase while the increase button is held, using the same start rules as
 * the click handler. Empty or unparsable text, or a value below the minimum, starts from the
 * minimum; a value above the maximum starts from the maximum. It adds 10, caps the result at the
 * maximum, and updates the field and the gold conversion, but does not touch the decrease button.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.ui.LongClickCallback;
import com.welvaren.sdk.base.util.AppUtil;

class CountryIncreaseTask implements LongClickCallback {

    final RechargePanel panel;

    CountryIncreaseTask(RechargePanel rechargepanel) {
        this.panel = rechargepanel;
    }

    @Override
    public void onRepeat() {
        String s = "";
        try {
            if ("".equals(panel.amountInput.getText().toString())) {
                s = panel.countryInfo.getMinAmount();
            } else if (Double.parseDouble(panel.amountInput.getText().toString()) < Double.parseDouble(panel.countryInfo.getMinAmount())) {
                s = panel.countryInfo.getMinAmount();
            } else if (Double.parseDouble(panel.amountInput.getText().toString()) > Double.parseDouble(panel.countryInfo.getMaxAmount())) {
                s = panel.countryInfo.getMaxAmount();
            } else {
                s = String.valueOf(Double.parseDouble(panel.amountInput.getText().toString()));
            }
        } catch (NumberFormatException e) {
            s = panel.countryInfo.getMinAmount();
        }
        // A start equal to the maximum still adds 10, and the result is then capped back to the
        // maximum.
        Double changed = AppUtil.add2(s, "10");
        if (changed > Double.parseDouble(panel.countryInfo.getMaxAmount())) {
            panel.amountInput.setText(panel.countryInfo.getMaxAmount());
            panel.convertToGold(panel.countryInfo.getMaxAmount(), panel.countryInfo.getCurrency());
        } else {
            panel.amountInput.setText(String.valueOf(changed));
            panel.convertToGold(String.valueOf(changed), panel.countryInfo.getCurrency());
        }
    }
}
