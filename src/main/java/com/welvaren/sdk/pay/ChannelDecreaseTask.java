/*
 * Repeats the channel decrease step while the decrease button is held. Each onRepeat starts from
 * the field value, or from selectedAmount when the field is empty, unparsable or below it. It
 * takes 10 off, clamps to that floor, and updates the field, the gold conversion and the
 * highlight. Unlike the click handler, it leaves the button's enabled state alone.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.ui.LongClickCallback;
import com.welvaren.sdk.base.util.AppUtil;

class ChannelDecreaseTask implements LongClickCallback {

    final RechargePanel panel;

    ChannelDecreaseTask(RechargePanel rechargepanel) {
        this.panel = rechargepanel;
    }

    @Override
    public void onRepeat() {
        String s;
        try {
            if ("".equals(panel.amountInput.getText().toString()))
                s = panel.selectedAmount;
            else
            if (Double.parseDouble(panel.amountInput.getText().toString()) < Double.parseDouble(panel.selectedAmount))
                s = panel.selectedAmount;
            else
                s = String.valueOf(Double.parseDouble(panel.amountInput.getText().toString()));
        } catch (NumberFormatException e) {
            s = panel.selectedAmount;
        }
        s = String.valueOf(AppUtil.subtract2(s, "10"));
        // Starting exactly at the floor, for example 50, gives 40, which is below 50, so the field
        // stays at 50.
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
