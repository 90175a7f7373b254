/*
 * Handles the editor action on the amount field in the country flow. On send, done or an Enter key
 * press, it reloads the country's payment info from the picker text. An empty or below-minimum
 * amount is reset to the country minimum with a toast, and the result is converted to gold in that
 * country's currency. After any editor action, the decrease button is re-enabled when the amount
 * is above the minimum.
 */
package com.welvaren.sdk.pay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaren.sdk.StringResources;

class CountryAmountEditorListener
    implements android.widget.TextView.OnEditorActionListener {

    final RechargePanel panel;

    CountryAmountEditorListener(RechargePanel rechargepanel) {
        this.panel = rechargepanel;
    }

    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_DONE || keyevent != null && KeyEvent.KEYCODE_ENTER == keyevent.getKeyCode() && keyevent.getAction() == KeyEvent.ACTION_DOWN) {
            String s = panel.amountInput.getText().toString();
            // countryInfo is refreshed on each action, so the check uses the country currently
            // shown in the picker.
            panel.countryCode = panel.countryPicker.getSelectedText();
            panel.countryInfo = PayConfig.getInstance().getCountryPaymentInfo(panel.countryCode);
            if (!"".equals(s) && s != null || s.length() != 0) {
                try {
                    // Example: with minimum "100", typing "40" resets the field to 100, while
                    // typing "250" is kept and converted as is.
                    if (Double.parseDouble(s) < Double.parseDouble(panel.countryInfo.getMinAmount())) {
                        Toast.makeText(panel.context, (new StringBuilder(String.valueOf(StringResources.getString("\u8f38\u5165\u91d1\u984d\u4e0d\u80fd\u5c0f\u65bc")))).append(panel.countryInfo.getMinAmount()).append(",").append(StringResources.getString("\u5df2\u81ea\u52d5\u8abf\u6574")).toString(), Toast.LENGTH_SHORT).show();
                        panel.amountInput.setText(panel.countryInfo.getMinAmount());
                        panel.convertToGold(panel.countryInfo.getMinAmount(), panel.countryInfo.getCurrency());
                    } else {
                        panel.convertToGold(s, panel.countryInfo.getCurrency());
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                Toast.makeText(panel.context, (new StringBuilder(String.valueOf(StringResources.getString("\u8f38\u5165\u91d1\u984d\u4e0d\u80fd\u5c0f\u65bc")))).append(panel.countryInfo.getMinAmount()).append(",").append(StringResources.getString("\u5df2\u81ea\u52d5\u8abf\u6574")).toString(), Toast.LENGTH_SHORT).show();
                panel.amountInput.setText(panel.countryInfo.getMinAmount());
                panel.convertToGold(panel.countryInfo.getMinAmount(), panel.countryInfo.getCurrency());
            }
        }
        // Runs after every editor action; only NumberFormatException is caught here, so an
        // unparsable field is logged and the button is left unchanged.
        try {
            if (Double.parseDouble(panel.amountInput.getText().toString()) > Double.parseDouble(panel.countryInfo.getMinAmount())) {
                panel.decreaseButton.setTextColor(0xff3b579d);
                panel.decreaseButton.setEnabled(true);
            }
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
        // Returning false lets the default editor-action handling continue.
        return false;
    }
}
