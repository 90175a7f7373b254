/*
 * Handles the submit action of outerPage.amountInputField: an empty or too-small amount is
 * replaced by PayConfig.minAmount with a toast, and the final amount goes to convertToGold with
 * "PLAT_MONEY" and to highlightAmount.
 */
package com.welvaren.sdk.pay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaren.sdk.StringResources;

/** 仅限于充值界面的充值金额设置 */
class AmountEditorActionListener implements TextView.OnEditorActionListener {
	final RechargePanel outerPage;

	AmountEditorActionListener(RechargePanel instance) {
		outerPage = instance;
	}

	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		// event is null for soft-keyboard actions, hence the null check; only the Enter key-down
		// counts, so one press is handled once.
		if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event
						.getAction() == KeyEvent.ACTION_DOWN)) {
			String amount = outerPage.amountInputField.getText().toString();
			if ("".equals(amount) || amount == null || amount.length() == 0) {
				Toast.makeText(outerPage.context, StringResources.getString("輸入金額不能小於") + PayConfig.minAmount + "," + StringResources.getString("已自動調整"),
						Toast.LENGTH_SHORT).show();
				outerPage.amountInputField.setText(PayConfig.minAmount);
				outerPage.convertToGold(PayConfig.minAmount, "PLAT_MONEY");
				outerPage.highlightAmount(PayConfig.minAmount);
			} else {
				try {
					// With minAmount "50", typing "30" gives 30 < 50 and resets the field to "50";
					// text that is not a number throws and is only logged, leaving the field as
					// typed.
					if(Double.parseDouble(amount) < Double.parseDouble(PayConfig.minAmount)) {
						Toast.makeText(outerPage.context, StringResources.getString("輸入金額不能小於") + PayConfig.minAmount + "," + StringResources.getString("已自動調整"),
								Toast.LENGTH_SHORT).show();
						outerPage.amountInputField.setText(PayConfig.minAmount);
						outerPage.convertToGold(PayConfig.minAmount, "PLAT_MONEY");
						outerPage.highlightAmount(PayConfig.minAmount);
					} else {
						outerPage.convertToGold(amount, "PLAT_MONEY");
						outerPage.highlightAmount(amount);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			// Returning false leaves the action unconsumed, so the editor's default handling still
			// runs.
			return false;
		}
		return false;
	}
}
