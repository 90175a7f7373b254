/*
 * Caps the amount field while it is edited, using the current country's maximum. When the value
 * exceeds that maximum, the last typed character is deleted, and input is trimmed to two decimals.
 */
package com.welvaren.sdk.pay;

import android.text.Editable;
import android.text.TextWatcher;

class CountryAmountWatcher implements TextWatcher {

    final RechargePanel panel;

    CountryAmountWatcher(RechargePanel rechargepanel) {
        this.panel = rechargepanel;
    }

    public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        try {
            String s1 = panel.countryInfo.getMaxAmount();
            if (s1 == null)
                panel.maxAmount = "500000000";
            // Any parse failure, including a null maximum, falls into the empty catch and skips
            // the cap, while the decimal trim below still runs.
            if (Double.parseDouble(editable.toString()) > Double.parseDouble(s1))
                editable.delete(editable.toString().length() - 1, editable.toString().length());
        } catch (Exception exception) { }
        // keep at most two decimal places
        int i;
        if ((i = s.indexOf(".")) > 0 && s.length() - i - 1 > 2)
            editable.delete(i + 3, i + 4);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
