/*
 * Handles the send, done or Enter key on the amount field. It checks the typed amount against the
 * panel's selectedAmount minimum and corrects it when too low, then refreshes the converted value
 * and highlight for this listener's pay type.
 */
package com.welvaren.sdk.pay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaren.sdk.StringResources;

class AmountEditorActionListener2 implements TextView.OnEditorActionListener {
    final RechargePanel payDialog;
    final String payType;

    AmountEditorActionListener2(RechargePanel payDialog1, String str) {
        this.payDialog = payDialog1;
        this.payType = str;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // Enter is acted on only for its key-down event, so one press does not run the check
        // twice.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            String inputText = payDialog.amountInput.getText().toString();
            if (!"".equals(inputText) && inputText != null || inputText.length() != 0) {
                try {
                    // Below the minimum, for example "5" against "10", a toast reports the
                    // adjustment and the field is reset to the minimum.
                    if (Double.parseDouble(inputText) < Double.parseDouble(payDialog.selectedAmount)) {
                        Toast.makeText(payDialog.context, StringResources.getText("輸入金額不能小於") + payDialog.selectedAmount + "," + StringResources.getText("已自動調整"), Toast.LENGTH_SHORT).show();
                        payDialog.amountInput.setText(payDialog.selectedAmount);
                        payDialog.convertToGold(payDialog.selectedAmount, this.payType);
                        payDialog.highlightAmount(payDialog.selectedAmount);
                    } else {
                        payDialog.convertToGold(inputText, this.payType);
                        payDialog.highlightAmount(inputText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(payDialog.context, StringResources.getText("輸入金額不能小於") + payDialog.selectedAmount + "," + StringResources.getText("已自動調整"), Toast.LENGTH_SHORT).show();
                payDialog.amountInput.setText(payDialog.selectedAmount);
                payDialog.convertToGold(payDialog.selectedAmount, this.payType);
                payDialog.highlightAmount(payDialog.selectedAmount);
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
