/*
 * Switch region swaps the dialog's panel to the region chooser; re-enter dismisses the dialog.
 */
package com.welvaren.sdk.base.login.changeregion.view;

class RegionDialogCallback implements InfoViewListener {
	final RegionDialog dialog;
	RegionDialogCallback(RegionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSwitchRegion() {
		dialog.addRegionView();
	}
	@Override
	public void onReenter() {
		dialog.dismiss();
	}
}
