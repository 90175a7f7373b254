/*
 * Routes taps on the account-not-found view. The switch-region button calls onSwitchRegion and the
 * re-enter button calls onReenter. Taps do nothing while actionListener is null.
 */
package com.welvaren.sdk.base.login.changeregion.view;

import android.view.View;

class AccountNotFoundClickListener implements View.OnClickListener {
	final AccountNotFoundView owner;

	AccountNotFoundClickListener(AccountNotFoundView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.actionListener != null) {
			if (v == owner.switchRegionButton) {// 切换大区
				owner.actionListener.onSwitchRegion();
			} else if (v == owner.reenterButton) {// 重新输入
				owner.actionListener.onReenter();
			}
		}
	}
}
