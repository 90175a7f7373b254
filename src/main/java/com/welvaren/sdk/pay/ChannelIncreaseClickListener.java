/*
 * Steps the recharge amount up on click: it takes a base from outerPage.amountInput, falling back
 * to outerPage.selectedAmount when the field is empty, not numeric or below that amount, writes
 * AppUtil.add2(base, "10") back into the field, then converts and highlights the new text using
 * the currency PayConfig.currencyMap holds for RechargePanel.selectedPayKey.
 */
package com.welvaren.sdk.pay;

import android.view.View;

import com.welvaren.sdk.base.ui.LongClickButton;
import com.welvaren.sdk.base.util.AppUtil;

class ChannelIncreaseClickListener implements View.OnClickListener {
	final RechargePanel outerPage;
	final LongClickButton decreaseButton;

	ChannelIncreaseClickListener(RechargePanel instance, LongClickButton decreaseButton) {
		outerPage = instance;
		this.decreaseButton = decreaseButton;
	}

	public void onClick(View v) {
		String amountText;
		
		try {
			if("".equals(outerPage.amountInput.getText().toString())) {
				amountText = outerPage.selectedAmount;
			} else {
				if(Double.parseDouble(outerPage.amountInput.getText().toString()) < Double.parseDouble(outerPage.selectedAmount)) {
					amountText = outerPage.selectedAmount;
				} else {
					// Only a typed value at or above selectedAmount re-enables the decrease button
					// and sets its text color; "45" with selectedAmount "50" uses base "50" and
					// leaves the button as it was.
					decreaseButton.setTextColor(0xFF3B579D);
					decreaseButton.setEnabled(true);
					amountText = String.valueOf(Double.parseDouble(outerPage.amountInput.getText().toString()));
				}
			}
		} catch (NumberFormatException e) {
			amountText = outerPage.selectedAmount;
		}
		outerPage.amountInput.setText(String.valueOf(AppUtil.add2(amountText, "10")));
		outerPage.convertToGold(outerPage.amountInput.getText().toString(), (String) PayConfig.currencyMap.get(RechargePanel.selectedPayKey));
		outerPage.highlightAmount(outerPage.amountInput.getText().toString());
	}
}
