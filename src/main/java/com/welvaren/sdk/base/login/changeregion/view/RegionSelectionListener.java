/*
 * Back, cancel and confirm all dismiss the dialog. The location change on confirm is done by
 * RegionClickListener before onConfirmClick is called.
 */
package com.welvaren.sdk.base.login.changeregion.view;

import com.welvaren.sdk.base.login.changeregion.SelectLocationListener;

class RegionSelectionListener implements SelectLocationListener {
	final RegionDialog dialog;
	RegionSelectionListener(RegionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onBackClick() {
		dialog.dismiss();
	}

	@Override
	public void onCancelClick() {
		dialog.dismiss();
	}

	@Override
	public void onConfirmClick() {
		dialog.dismiss();
	}
	
}
