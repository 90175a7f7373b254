/*
 * Long-press repeat action that lowers the recharge amount in the panel's input by one step, then
 * refreshes the converted value and the highlighted amount. The panel's selectedAmount is the
 * floor for both the starting value and the result.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.ui.LongClickCallback;
import com.welvaren.sdk.base.util.AppUtil;

class AmountDecrementTask implements LongClickCallback {
    final RechargePanel payDialog;
    final int unit;
    final String payType;

    AmountDecrementTask(RechargePanel payDialog, int unit, String payType) {
        this.payDialog = payDialog;
        this.unit = unit;
        this.payType = payType;
    }

    @Override
    public void onRepeat() {
        String currentAmount;
        // Empty, non-numeric or below-minimum input starts from selectedAmount. Otherwise the text
        // is reparsed, so "12" becomes "12.0".
        try {
            if ("".equals(payDialog.amountInput.getText().toString())) {
                currentAmount = payDialog.selectedAmount;
            } else if (Double.parseDouble(payDialog.amountInput.getText().toString()) < Double.parseDouble(payDialog.selectedAmount)) {
                currentAmount = payDialog.selectedAmount;
            } else {
                currentAmount = String.valueOf(Double.parseDouble(payDialog.amountInput.getText().toString()));
            }
        } catch (NumberFormatException e) {
            currentAmount = payDialog.selectedAmount;
        }
        String newAmount;
        // The step is 100 when unit equals the panel's payType25, and 0.01 otherwise.
        if (this.unit == payDialog.payType25) {
            newAmount = String.valueOf(AppUtil.subtract2(currentAmount, "100"));
        } else {
            newAmount = String.valueOf(AppUtil.subtract2(currentAmount, "0.01"));
        }
        // A result under the floor is never written; the field, conversion and highlight are reset
        // to selectedAmount instead.
        if (Double.parseDouble(newAmount) >= Double.parseDouble(payDialog.selectedAmount)) {
            payDialog.amountInput.setText(newAmount);
            payDialog.convertToGold(payDialog.amountInput.getText().toString(), this.payType);
            payDialog.highlightAmount(newAmount);
            return;
        }
        payDialog.amountInput.setText(payDialog.selectedAmount);
        payDialog.convertToGold(payDialog.selectedAmount, this.payType);
        payDialog.highlightAmount(payDialog.selectedAmount);
    }
}
