/*
 * Steps the country amount down by 10 when the decrease button is clicked, never going below
 * countryInfo's minimum. The start value is the field, or the minimum when the field is empty,
 * unparsable, or at or below the minimum. In that last case the button's text color is changed and
 * the button is disabled. After subtract2, the result is clamped to the minimum, written to the
 * field and converted to gold in the country currency.
 */
package com.welvaren.sdk.pay;

import android.view.View;

import com.welvaren.sdk.base.ui.LongClickButton;
import com.welvaren.sdk.base.util.AppUtil;

class CountryDecreaseClickListener implements View.OnClickListener {

    final RechargePanel panel;
    final LongClickButton decreaseButton;

    CountryDecreaseClickListener(RechargePanel rechargepanel, LongClickButton decreaseButton) {
        this.panel = rechargepanel;
        this.decreaseButton = decreaseButton;
    }

    public void onClick(View view) {
        String s = "";
        try {
            if ("".equals(panel.amountInput.getText().toString())) {
                s = panel.countryInfo.getMinAmount();
            } else if (Double.parseDouble(panel.amountInput.getText().toString()) <= Double.parseDouble(panel.countryInfo.getMinAmount())) {
                s = panel.countryInfo.getMinAmount();
                decreaseButton.setTextColor(-7829368);
                decreaseButton.setEnabled(false);
            } else {
                decreaseButton.setTextColor(0xff3b579d);
                decreaseButton.setEnabled(true);
                s = String.valueOf(Double.parseDouble(panel.amountInput.getText().toString()));
            }
        } catch (NumberFormatException e) {
            s = panel.countryInfo.getMinAmount();
        }
        s = String.valueOf(AppUtil.subtract2(s, "10"));
        // Example: with minimum 100, field 105 steps to 95, which is below 100, so the field
        // becomes 100.
        if (Double.parseDouble(s) >= Double.parseDouble(panel.countryInfo.getMinAmount())) {
            panel.amountInput.setText(s);
            panel.convertToGold(panel.amountInput.getText().toString(), panel.countryInfo.getCurrency());
        } else {
            panel.amountInput.setText(panel.countryInfo.getMinAmount());
            panel.convertToGold(panel.countryInfo.getMinAmount(), panel.countryInfo.getCurrency());
        }
    }
}
