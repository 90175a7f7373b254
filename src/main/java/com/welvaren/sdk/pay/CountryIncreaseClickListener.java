/*
 * Steps the country amount up by 10 when the increase button is clicked, kept within countryInfo's
 * minimum and maximum. The start value is first clamped into that range, with empty or unparsable
 * text counting as the minimum. The decrease button is re-enabled only when the start lies within
 * range. The sum from AppUtil.add2 is then capped at the maximum before it is written and
 * converted to gold.
 */
package com.welvaren.sdk.pay;

import android.view.View;

import com.welvaren.sdk.base.ui.LongClickButton;
import com.welvaren.sdk.base.util.AppUtil;

class CountryIncreaseClickListener implements View.OnClickListener {

    final RechargePanel panel;
    final LongClickButton decreaseButton;

    CountryIncreaseClickListener(RechargePanel rechargepanel, LongClickButton decreaseButton) {
        this.panel = rechargepanel;
        this.decreaseButton = decreaseButton;
    }

    public void onClick(View view) {
        String s = "";
        try {
            if ("".equals(panel.amountInput.getText().toString())) {
                s = panel.countryInfo.getMinAmount();
            } else if (Double.parseDouble(panel.amountInput.getText().toString()) < Double.parseDouble(panel.countryInfo.getMinAmount())) {
                s = panel.countryInfo.getMinAmount();
            } else if (Double.parseDouble(panel.amountInput.getText().toString()) > Double.parseDouble(panel.countryInfo.getMaxAmount())) {
                s = panel.countryInfo.getMaxAmount();
            } else {
                decreaseButton.setTextColor(0xff3b579d);
                decreaseButton.setEnabled(true);
                s = String.valueOf(Double.parseDouble(panel.amountInput.getText().toString()));
            }
        } catch (NumberFormatException e) {
            s = panel.countryInfo.getMinAmount();
        }
        Double changed = AppUtil.add2(s, "10");
        // Example: with maximum 1000, field 995 steps to 1005, which is over the cap, so the field
        // shows the maximum string instead.
        if (changed > Double.parseDouble(panel.countryInfo.getMaxAmount())) {
            panel.amountInput.setText(panel.countryInfo.getMaxAmount());
            panel.convertToGold(panel.countryInfo.getMaxAmount(), panel.countryInfo.getCurrency());
        } else {
            panel.amountInput.setText(String.valueOf(changed));
            panel.convertToGold(String.valueOf(changed), panel.countryInfo.getCurrency());
        }
    }
}
