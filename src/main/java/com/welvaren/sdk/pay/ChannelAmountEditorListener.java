/*
 * Handles the editor action on the amount field when a payment channel is chosen. On send, done or
 * an Enter key press, it checks the typed amount against the panel's selectedAmount floor. An
 * empty or lower amount is reset to that floor with a toast; otherwise the amount is kept. Either
 * way it is converted to gold in the channel's currency and highlighted. After any editor action,
 * the decrease button is re-enabled when the amount is above the floor.
 */
package com.welvaren.sdk.pay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaren.sdk.StringResources;

class ChannelAmountEditorListener
    implements android.widget.TextView.OnEditorActionListener {

    final RechargePanel panel;

    ChannelAmountEditorListener(RechargePanel rechargepanel) {
        this.panel = rechargepanel;
    }

    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Only Enter on ACTION_DOWN counts, so the key's up event does not run the check a second
        // time.
        if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_DONE || keyevent != null && KeyEvent.KEYCODE_ENTER == keyevent.getKeyCode() && keyevent.getAction() == KeyEvent.ACTION_DOWN) {
            String s = panel.amountInput.getText().toString();
            if (!"".equals(s) && s != null || s.length() != 0) {
                try {
                    // Example: with floor "50", typing "30" gives 30.0 < 50.0, so the field is
                    // reset to 50; a non-numeric entry throws and is only logged.
                    if (Double.parseDouble(s) < Double.parseDouble(panel.selectedAmount)) {
                        Toast.makeText(panel.context, (new StringBuilder(String.valueOf(StringResources.getString("\u8f38\u5165\u91d1\u984d\u4e0d\u80fd\u5c0f\u65bc")))).append(panel.selectedAmount).append(",").append(StringResources.getString("\u5df2\u81ea\u52d5\u8abf\u6574")).toString(), Toast.LENGTH_SHORT).show();
                        panel.amountInput.setText(panel.selectedAmount);
                        panel.convertToGold(panel.selectedAmount, (String)PayConfig.currencyMap.get(RechargePanel.selectedPayKey));
                        panel.highlightAmount(panel.selectedAmount);
                    } else {
                        panel.convertToGold(s, (String)PayConfig.currencyMap.get(RechargePanel.selectedPayKey));
                        panel.highlightAmount(s);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                Toast.makeText(panel.context, (new StringBuilder(String.valueOf(StringResources.getString("\u8f38\u5165\u91d1\u984d\u4e0d\u80fd\u5c0f\u65bc")))).append(panel.selectedAmount).append(",").append(StringResources.getString("\u5df2\u81ea\u52d5\u8abf\u6574")).toString(), Toast.LENGTH_SHORT).show();
                panel.amountInput.setText(panel.selectedAmount);
                panel.convertToGold(panel.selectedAmount, (String)PayConfig.currencyMap.get(RechargePanel.selectedPayKey));
                panel.highlightAmount(panel.selectedAmount);
            }
        }
        try {
            // This check runs for every editor action, not just send or done, and an unparsable
            // field is logged and leaves the button as it is.
            if (Double.parseDouble(panel.amountInput.getText().toString()) > Double.parseDouble(panel.selectedAmount)) {
                panel.decreaseButton.setTextColor(0xff3b579d);
                panel.decreaseButton.setEnabled(true);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Returning false leaves the event unconsumed, so the default IME handling still runs.
        return false;
    }
}
