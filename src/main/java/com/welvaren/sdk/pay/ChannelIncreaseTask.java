/*
 * Repeats an increase of 10 on the channel amount while the increase button is held. A value that
 * is empty, unparsable or below selectedAmount restarts from that floor. No upper bound is applied
 * here.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.ui.LongClickCallback;
import com.welvaren.sdk.base.util.AppUtil;

class ChannelIncreaseTask implements LongClickCallback {

    final RechargePanel panel;

    ChannelIncreaseTask(RechargePanel rechargepanel) {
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
        // Example: with floor 50 and field "20", the step starts at 50 and shows 60; the field is
        // then read back for the gold conversion and the highlight.
        panel.amountInput.setText(String.valueOf(AppUtil.add2(s, "10")));
        panel.convertToGold(panel.amountInput.getText().toString(), (String)PayConfig.currencyMap.get(RechargePanel.selectedPayKey));
        panel.highlightAmount(panel.amountInput.getText().toString());
    }
}
