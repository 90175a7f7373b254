/*
 * Steps the channel amount down by 10 when the decrease button is clicked, never going below the
 * panel's selectedAmount floor. The start value comes from the field, falling back to the floor
 * when the field is empty, unparsable, or at or below the floor. In that last case the button's
 * text color is changed and the button is disabled. It then subtracts with AppUtil.subtract2,
 * clamps the result to the floor, and updates the field, the gold conversion and the highlighted
 * amount.
 */
package com.welvaren.sdk.pay;

import android.view.View;

import com.welvaren.sdk.base.ui.LongClickButton;
import com.welvaren.sdk.base.util.AppUtil;

class ChannelDecreaseClickListener implements View.OnClickListener {

    final RechargePanel panel;
    final LongClickButton decreaseButton;

    ChannelDecreaseClickListener(RechargePanel rechargepanel, LongClickButton decreaseButton) {
        this.panel = rechargepanel;
        this.decreaseButton = decreaseButton;
    }

    public void onClick(View view) {
        String s;
        try {
            if ("".equals(panel.amountInput.getText().toString()))
                s = panel.selectedAmount;
            else
            if (Double.parseDouble(panel.amountInput.getText().toString()) <= Double.parseDouble(panel.selectedAmount)) {
                s = panel.selectedAmount;
                decreaseButton.setTextColor(-7829368);
                decreaseButton.setEnabled(false);
            } else {
                decreaseButton.setTextColor(0xff3b579d);
                decreaseButton.setEnabled(true);
                s = String.valueOf(Double.parseDouble(panel.amountInput.getText().toString()));
            }
        } catch (NumberFormatException e) {
            s = panel.selectedAmount;
        }
        // Example: with floor "50", field "75" starts at "75.0" and steps to 65, while field "55"
        // steps to 45, which is below 50, so the floor is written instead.
        s = String.valueOf(AppUtil.subtract2(s, "10"));
        if (Double.parseDouble(s) >= Double.parseDouble(panel.selectedAmount)) {
            panel.amountInput.setText(s);
            panel.convertToGold(panel.amountInput.getText().toString(), (String)PayConfig.currencyMap.get(RechargePanel.selectedPayKey));
            panel.highlightAmount(s);
        } else {
            panel.amountInput.setText(panel.selectedAmount);
            panel.convertToGold(panel.selectedAmount, (String)PayConfig.currencyMap.get(RechargePanel.selectedPayKey));
            panel.highlightAmount(panel.selectedAmount);
        }
    }
}
