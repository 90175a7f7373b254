package com.welvaren.sdk.pay;

import android.view.View;

import com.welvaren.sdk.base.ui.LongClickButton;
import com.welvaren.sdk.base.util.AppUtil;

class DecrementClickListener implements View.OnClickListener {
    final RechargePanel payDialog;
    final LongClickButton button;
    final int unit;
    final String payType;

    DecrementClickListener(RechargePanel payDialog1,LongClickButton longClickButton, int i, String str) {
        this.payDialog = payDialog1;
        this.button = longClickButton;
        this.unit = i;
        this.payType = str;
    }

    @Override
    public void onClick(View v) {
        String currentAmount;
        try {
            if ("".equals(payDialog.amountInput.getText().toString())) {
                currentAmount = payDialog.selectedAmount;
            } else if (Double.parseDouble(payDialog.amountInput.getText().toString()) < Double.parseDouble(payDialog.selectedAmount)) {
                currentAmount = payDialog.selectedAmount;
            } else {
                this.button.setTextColor(-12888163);
                this.button.setEnabled(true);
                currentAmount = String.valueOf(Double.parseDouble(payDialog.amountInput.getText().toString()));
            }
        } catch (NumberFormatException e) {
            currentAmount = payDialog.selectedAmount;
        }
        if (this.unit == payDialog.payType25) {
            payDialog.amountInput.setText(String.valueOf(AppUtil.add2(currentAmount, "100")));
        } else {
            payDialog.amountInput.setText(String.valueOf(AppUtil.add2(currentAmount, "0.01")));
        }
        payDialog.convertToGold(payDialog.amountInput.getText().toString(), this.payType);
        payDialog.highlightAmount(payDialog.amountInput.getText().toString());
    }
}
