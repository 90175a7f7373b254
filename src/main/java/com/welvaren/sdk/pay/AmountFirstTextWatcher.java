/*
 * Reacts to the country picker's text changing. Once the new text is in, it looks up that
 * country's payment info on the shared RechargePanel and switches the panel to free amount input.
 * It then fills the amount field, its label and its range hint from that info, and converts the
 * amount to gold.
 */
package com.welvaren.sdk.pay;

import android.text.Editable;
import android.text.TextWatcher;

import com.welvaren.sdk.StringResources;

class AmountFirstTextWatcher implements TextWatcher {

    final RechargePanel panel;

    AmountFirstTextWatcher(RechargePanel rechargepanel) {
        this.panel = rechargepanel;
    }

    public void afterTextChanged(Editable editable) {
        // The picker's text is used as the country key, and countryInfo is set here first because
        // every later step in this method reads it.
        panel.countryCode = panel.countryPicker.getSelectedText();
        panel.countryInfo = PayConfig.getInstance().getCountryPaymentInfo(panel.countryCode);
        panel.countryPicker.setListVisibility(8);
        // 0 is View.VISIBLE, so the free amount input row is shown.
        panel.inputAmountRow.setVisibility(0);
        panel.inputAmountLabel.setText((new StringBuilder(String.valueOf(StringResources.getString("\u8f38\u5165\u91d1\u984d")))).append(" (").append(panel.countryInfo.getCurrency()).append(")").toString());
        panel.amountInput.setText(panel.countryInfo.getMinAmount());
        panel.currencyHintLabel.setText((new StringBuilder("(")).append(panel.countryInfo.getMinAmount()).append("\u2014").append(panel.countryInfo.getMaxAmount()).append(")").toString());
        // Reads back the text just set, so gold is computed from the country's minimum amount.
        panel.convertToGold(panel.amountInput.getText().toString(), panel.countryInfo.getCurrency());
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        panel.countryPicker.setListVisibility(8);
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        panel.countryPicker.setListVisibility(8);
    }
}
