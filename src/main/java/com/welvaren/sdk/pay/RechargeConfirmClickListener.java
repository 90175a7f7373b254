/*
 * Submits a MyCard card payment for an order created by OrderCreateCallback, reaching the panel
 * through that callback's outerPage. When both trimmed card number and password are non-empty it
 * hides the keyboard, shows the loading dialog and calls submitMyCardPayment with the stored order
 * id; otherwise it only shows a toast asking for complete input.
 */
package com.welvaren.sdk.pay;

import android.view.View;
import android.widget.Toast;

import com.welvaren.sdk.StringResources;

/** 充值确认按钮事件 限定范围：充值界面按充值确定按钮时事件 */
class RechargeConfirmClickListener implements View.OnClickListener {
	final OrderCreateCallback parentCallback;
	final String orderId;

	RechargeConfirmClickListener(OrderCreateCallback requestCallback, String order) {
		parentCallback = requestCallback;
		orderId = order;
	}

	public void onClick(View v) {
		String cardNo = parentCallback.outerPage.cardNumberInput.editText
				.getText().toString().trim();
		String cardPass = parentCallback.outerPage.passwordInput.editText
				.getText().toString().trim();
		// Trimming first means input of only spaces counts as empty.
		if (cardNo.length() > 0 && cardPass.length() > 0) {
			RechargePanel.toggleKeyboard(parentCallback.outerPage.context,
					parentCallback.outerPage.saveButtonMyCard, false);

			if (parentCallback.outerPage.loadingDialog != null) {
				parentCallback.outerPage.loadingDialog
						.show(StringResources.getString("正在儲值"));
			}

			parentCallback.outerPage.submitMyCardPayment(orderId, cardNo, cardPass);

		} else {
			Toast.makeText(parentCallback.outerPage.context,
					StringResources.getString("請將信息填寫完整"), Toast.LENGTH_SHORT).show();
		}
	}
}
