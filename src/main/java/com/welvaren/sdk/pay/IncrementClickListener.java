/*
 * Single-tap handler for the increase button. It raises the amount in the panel's input by one
 * step and refreshes the conversion and highlight. It starts from selectedAmount when the input is
 * empty, unparsable or below it.
 */
package com.welvaren.sdk.pay;

import android.view.View;

import com.welvaren.sdk.base.ui.LongClickButton;
import com.welvaren.sdk.base.util.AppUtil;

class IncrementClickListener implements View.OnClickListener {
    final RechargePanel payDialog;
    /**
     * The decrease button is held here so that a tap can re-enable it once the amount is at or
     * above the minimum.
     */
    final LongClickButton decreaseButton;
    final int unit;
    final String payType;

    IncrementClickListener(RechargePanel payDialog, LongClickButton decreaseButton, int unit, String payType) {
        this.payDialog = payDialog;
        this.decreaseButton = decreaseButton;
        this.unit = unit;
        this.payType = payType;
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
                this.decreaseButton.setTextColor(-12888163);
                this.decreaseButton.setEnabled(true);
                currentAmount = String.valueOf(Double.parseDouble(payDialog.amountInput.getText().toString()));
            }
        } catch (NumberFormatException e) {
            currentAmount = payDialog.selectedAmount;
        }
        // The step is 100 when unit equals payType25, and 0.01 otherwise.
        if (this.unit == payDialog.payType25) {
            payDialog.amountInput.setText(String.valueOf(AppUtil.add2(currentAmount, "100")));
        } else {
            payDialog.amountInput.setText(String.valueOf(AppUtil.add2(currentAmount, "0.01")));
        }
        payDialog.convertToGold(payDialog.amountInput.getText().toString(), this.payType);
        payDialog.highlightAmount(payDialog.amountInput.getText().toString());
    }
}
