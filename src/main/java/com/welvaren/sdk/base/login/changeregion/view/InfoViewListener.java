/*
 * Actions offered by the account-not-found view: switch region or re-enter.
 */
package com.welvaren.sdk.base.login.changeregion.view;

public interface InfoViewListener {
	void onSwitchRegion();
	void onReenter();
}
