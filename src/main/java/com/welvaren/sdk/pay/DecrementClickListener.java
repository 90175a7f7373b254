/*
 * Single-tap handler for the decrease button. It lowers the amount in the panel's input by one
 * step, never below selectedAmount. It also enables or disables the button depending on whether
 * the input was above that floor before the tap.
 */
package com.welvaren.sdk.pay;

import android.view.View;

import com.welvaren.sdk.base.ui.LongClickButton;
import com.welvaren.sdk.base.util.AppUtil;

class DecrementClickListener implements View.OnClickListener {
    final RechargePanel payDialog;
    final LongClickButton decreaseButton;
    final int unit;
    final String payType;

    DecrementClickListener(RechargePanel payDialog, LongClickButton decreaseButton, int unit, String payType) {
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
            } else if (Double.parseDouble(payDialog.amountInput.getText().toString()) <= Double.parseDouble(payDialog.selectedAmount)) {
                currentAmount = payDialog.selectedAmount;
                this.decreaseButton.setTextColor(-7829368);
                this.decreaseButton.setEnabled(false);
            } else {
                this.decreaseButton.setTextColor(-12888163);
                this.decreaseButton.setEnabled(true);
                currentAmount = String.valueOf(Double.parseDouble(payDialog.amountInput.getText().toString()));
            }
        } catch (NumberFormatException e) {
            currentAmount = payDialog.selectedAmount;
        }
        String newAmount;
        // The step is 100 when unit equals payType25, and 0.01 otherwise.
        if (this.unit == payDialog.payType25) {
            newAmount = String.valueOf(AppUtil.subtract2(currentAmount, "100"));
        } else {
            newAmount = String.valueOf(AppUtil.subtract2(currentAmount, "0.01"));
        }
        // When the stepped result falls under the minimum, as from input 10.005 with minimum 10
        // and step 0.01, the field, conversion and highlight are reset to the minimum.
        if (Double.parseDouble(newAmount) >= Double.parseDouble(payDialog.selectedAmount)) {
            payDialog.amountInput.setText(newAmount);
            payDialog.convertToGold(payDialog.amountInput.getText().toString(), this.payType);
            payDialog.highlightAmount(newAmount);
        } else {
            payDialog.amountInput.setText(payDialog.selectedAmount);
            payDialog.convertToGold(payDialog.selectedAmount, this.payType);
            payDialog.highlightAmount(payDialog.selectedAmount);
        }
    }
}
