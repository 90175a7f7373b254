/*
 * Rebuilds the amount area after a payment channel is picked. When payPicker's text changes and
 * both a selected id and cached amount lists exist, it stores the channel key and currency symbol
 * in RechargePanel's static fields. It then shows one of two layouts: a grid of fixed amounts when
 * PayConfig.cachedMap lists some for that key, or otherwise a free input row with a min–max hint
 * from extraMap and paymentMap. selectedAmount, amountText and maxAmount are set here for the
 * other amount listeners to read, and the chosen amount is converted to gold at the end.
 */
package com.welvaren.sdk.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.ui.DrawableLoader;

import java.util.ArrayList;

class ChannelSelectTextWatcher implements TextWatcher {

    final RechargePanel panel;
    ChannelSelectTextWatcher(RechargePanel rechargepanel) {
        this.panel = rechargepanel;
    }

    public void afterTextChanged(Editable editable) {
        panel.payPicker.setListVisibility(8);
        // Nothing runs until the cached lists are loaded and the picker has an id, so an empty
        // selection leaves the panel as it was.
        if (PayConfig.cachedMap.size() > 0 && !TextUtils.isEmpty(panel.payPicker.getSelectedId())) {
            RechargePanel.selectedPayKey = panel.payPicker.getSelectedId();
            RechargePanel.selectedCurrencySymbol = (String)PayConfig.currencyMap.get(RechargePanel.selectedPayKey);
            if (PayConfig.cachedMap.size() > 0) {
                RechargePanel.amountOptions = (ArrayList<String>) PayConfig.cachedMap.get(RechargePanel.selectedPayKey);
                if (RechargePanel.amountOptions != null && RechargePanel.amountOptions.size() > 0) {
                    panel.quickAmountRow.setVisibility(0);
                    panel.quickAmountLabel.setText((new StringBuilder(String.valueOf(StringResources.getString("\u9078\u64c7\u91d1\u984d")))).append(" (").append((String)PayConfig.currencyMap.get(RechargePanel.selectedPayKey)).append(")").toString());
                    panel.inputAmountRow.setVisibility(8);
                    // The first fixed amount becomes the floor that the stepper and editor
                    // listeners compare against.
                    panel.selectedAmount = (String) RechargePanel.amountOptions.get(0);
                    if (panel.quickAmountRow != null) {
                        panel.addAmountGrid(panel.context, panel.quickAmountRow, RechargePanel.amountOptions, panel.isLargeScreen);
                        // The first button of the grid just built is drawn as selected, and its
                        // label becomes the field text.
                        panel.amountButtons[0].button.setBackgroundDrawable(DrawableLoader.getDrawable("btnSelect.png"));
                        panel.amountText = panel.amountButtons[0].button.getText().toString();
                        panel.amountInput.setText(panel.amountText);
                    }
                    // A null maxAmount here is replaced by ChannelAmountWatcher, which takes the
                    // cap from paymentMap or uses its 1000000 default.
                    panel.maxAmount = null;
                } else {
                    panel.quickAmountRow.setVisibility(8);
                    panel.inputAmountRow.setVisibility(0);
                    panel.inputAmountLabel.setText((new StringBuilder(String.valueOf(StringResources.getString("\u8f38\u5165\u91d1\u984d")))).append(" (").append((String)PayConfig.currencyMap.get(RechargePanel.selectedPayKey)).append(")").toString());
                    panel.selectedAmount = (String)PayConfig.extraMap.get(RechargePanel.selectedPayKey);
                    // With no listed minimum, the floor becomes "0" and the field starts from
                    // PayDialog.tradeInfo.money; otherwise the field starts at the minimum and
                    // maxAmount takes the channel's limit.
                    if (panel.selectedAmount == null) {
                        panel.selectedAmount = "0";
                        panel.amountText = PayDialog.tradeInfo.money;
                        panel.amountInput.setText(panel.amountText);
                    } else {
                        panel.amountText = panel.selectedAmount;
                        panel.amountInput.setText(panel.amountText);
                        panel.maxAmount = (String)PayConfig.paymentMap.get(RechargePanel.selectedPayKey);
                    }
                    panel.currencyHintLabel.setText((new StringBuilder("(")).append((String)PayConfig.extraMap.get(RechargePanel.selectedPayKey)).append("\u2014").append((String)PayConfig.paymentMap.get(RechargePanel.selectedPayKey)).append(")").toString());
                }
            } else {
                panel.selectedAmount = (String)PayConfig.extraMap.get(RechargePanel.selectedPayKey);
                panel.amountText = panel.selectedAmount;
            }
            // Uses amountText, so a fixed list converts its first entry and free input converts
            // its starting value.
            panel.convertToGold(panel.amountText, (String)PayConfig.currencyMap.get(RechargePanel.selectedPayKey));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        panel.payPicker.setListVisibility(8);
    }
}
