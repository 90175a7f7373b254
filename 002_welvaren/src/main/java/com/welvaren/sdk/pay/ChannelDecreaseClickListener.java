package com.welvaren.sdk.pay;

import android.view.View;

import com.welvaren.sdk.base.ui.LongClickButton;
import com.welvaren.sdk.base.util.AppUtil;

class ChannelDecreaseClickListener implements View.OnClickListener {

    final RechargePanel panel;
    final LongClickButton increaseButton;

    ChannelDecreaseClickListener(RechargePanel rechargepanel, LongClickButton longclickbutton) {
        this.panel = rechargepanel;
        increaseButton = longclickbutton;
    }

    public void onClick(View view) {
        String s;
        try {
            if ("".equals(panel.amountInput.getText().toString()))
                s = panel.selectedAmount;
            else
            if (Double.parseDouble(panel.amountInput.getText().toString()) <= Double.parseDouble(panel.selectedAmount)) {
                s = panel.selectedAmount;
                increaseButton.setTextColor(-7829368);
                increaseButton.setEnabled(false);
            } else {
                increaseButton.setTextColor(0xff3b579d);
                increaseButton.setEnabled(true);
                s = String.valueOf(Double.parseDouble(panel.amountInput.getText().toString()));
            }
        } catch (NumberFormatException e) {
            s = panel.selectedAmount;
        }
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
