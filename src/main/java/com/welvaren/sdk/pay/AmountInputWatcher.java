/*
 * Limits what can be typed into a recharge amount field: after each edit, a value above 100000
 * loses its last character and any third digit after the decimal point is removed.
 */
package com.welvaren.sdk.pay;

import android.text.Editable;
import android.text.TextWatcher;

/** 仅限于充值界面的充值金额设置 */
class AmountInputWatcher implements TextWatcher {
	final RechargePanel outerPage;

	AmountInputWatcher(RechargePanel instance) {
		outerPage = instance;
	}

	public void afterTextChanged(Editable paramEditable) {
		int pos;
		String str = paramEditable.toString();
		
		try {
		if(Double.parseDouble(paramEditable.toString()) > 100000) {
			paramEditable.delete(paramEditable.toString().length()-1, paramEditable.toString().length());
		}
		} catch(Exception e) {
			e.printStackTrace();
		}

		pos = str.indexOf(".");		
		// pos > 0 means text starting with "." is not trimmed; "12.345" gives 6 - 2 - 1 = 3 > 2,
		// so delete(5, 6) leaves "12.34".
		if ((pos > 0) && (str.length() - pos - 1) > 2) {
			paramEditable.delete(pos + 3, pos + 4); // 保存两位小数，其余的都删除
		}
	}

	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}

}
