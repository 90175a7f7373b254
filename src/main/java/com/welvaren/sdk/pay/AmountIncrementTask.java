/*
 * Long-press repeat action that raises the amount in the panel's input by one step, then refreshes
 * the conversion and highlight. It starts from selectedAmount when the field is empty, unparsable
 * or below it.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.ui.LongClickCallback;
import com.welvaren.sdk.base.util.AppUtil;

class AmountIncrementTask implements LongClickCallback {
    final RechargePanel payDialog;
    final int unit;
    final String payType;

    AmountIncrementTask(RechargePanel payDialog, int unit, String payType) {
        this.payDialog = payDialog;
        this.unit = unit;
        this.payType = payType;
    }

    @Override
    public void onRepeat() {
        String currentAmount;
        try {
            if ("".equals(payDialog.amountInput.getText().toString())) {
                currentAmount = payDialog.selectedAmount;
            } else if (Double.parseDouble(payDialog.amountInput.getText().toString()) < Double.parseDouble(payDialog.selectedAmount)) {
                currentAmount = payDialog.selectedAmount;
            } else {
                // Reparsing normalizes the text, for example "7" becomes "7.0".
                currentAmount = String.valueOf(Double.parseDouble(payDialog.amountInput.getText().toString()));
            }
        } catch (NumberFormatException e) {
            currentAmount = payDialog.selectedAmount;
        }
        // The step is 100 when unit equals payType25, and 0.01 otherwise; no upper limit is
        // checked.
        if (this.unit == payDialog.payType25) {
            payDialog.amountInput.setText(String.valueOf(AppUtil.add2(currentAmount, "100")));
        } else {
            payDialog.amountInput.setText(String.valueOf(AppUtil.add2(currentAmount, "0.01")));
        }
        // Both calls read the text back from the field, so they see exactly what was just written.
        payDialog.convertToGold(payDialog.amountInput.getText().toString(), this.payType);
        payDialog.highlightAmount(payDialog.amountInput.getText().toString());
    }
}
