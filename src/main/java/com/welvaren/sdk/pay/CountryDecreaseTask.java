/*
 * Repeats the country decrease while the decrease button is held. Each call takes the field value,
 * or the minimum when the field is empty, unparsable or below it, and subtracts 10. The result is
 * clamped to countryInfo's minimum before the field and the gold conversion are updated. The
 * button's enabled state is not changed.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.ui.LongClickCallback;
import com.welvaren.sdk.base.util.AppUtil;

class CountryDecreaseTask implements LongClickCallback {

    final RechargePanel panel;

    CountryDecreaseTask(RechargePanel rechargepanel) {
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
            } else {
                s = String.valueOf(Double.parseDouble(panel.amountInput.getText().toString()));
            }
        } catch (NumberFormatException e) {
            s = panel.countryInfo.getMinAmount();
        }
        s = String.valueOf(AppUtil.subtract2(s, "10"));
        // Starting exactly at the minimum lands 10 below it, so the field simply stays at the
        // minimum.
        if (Double.parseDouble(s) >= Double.parseDouble(panel.countryInfo.getMinAmount())) {
            panel.amountInput.setText(s);
            panel.convertToGold(panel.amountInput.getText().toString(), panel.countryInfo.getCurrency());
        } else {
            panel.amountInput.setText(panel.countryInfo.getMinAmount());
            panel.convertToGold(panel.countryInfo.getMinAmount(), panel.countryInfo.getCurrency());
        }
    }
}
