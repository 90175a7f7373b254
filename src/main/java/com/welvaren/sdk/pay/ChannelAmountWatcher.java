/*
 * Caps the amount field while it is edited for the selected channel. It takes the channel's
 * maximum from PayConfig.paymentMap, or 1000000 when none is listed, and stores it on the panel.
 * When the typed value goes over that maximum, the last character is deleted.
 */
package com.welvaren.sdk.pay;

import android.text.Editable;
import android.text.TextWatcher;

class ChannelAmountWatcher implements TextWatcher {

    final RechargePanel panel;

    ChannelAmountWatcher(RechargePanel rechargepanel) {
        this.panel = rechargepanel;
    }

    public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        try {
            String s1 = (String)PayConfig.paymentMap.get(RechargePanel.selectedPayKey);
            if (s1 == null)
                panel.maxAmount = "1000000";
            else
                panel.maxAmount = s1;
            editable.toString();
            if (Double.parseDouble(editable.toString()) > Double.parseDouble(panel.maxAmount))
                editable.delete(editable.toString().length() - 1, editable.toString().length());
        } catch (Exception exception) { }
        // keep at most two decimal places
        int i;
        // s holds the text from before the cap trim. Example: "12.345" has its dot at index 2 and
        // three decimals, so index 5 is deleted, leaving "12.34"; a dot at index 0 is not trimmed.
        if ((i = s.indexOf(".")) > 0 && s.length() - i - 1 > 2)
            editable.delete(i + 3, i + 4);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
