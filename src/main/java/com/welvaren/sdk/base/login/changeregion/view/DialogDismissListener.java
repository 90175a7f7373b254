/*
 * Clears the owning RegionDialog's dialog field on dismiss. After that, its show and dismiss calls
 * do nothing.
 */
package com.welvaren.sdk.base.login.changeregion.view;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final RegionDialog dialog;
	DialogDismissListener(RegionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.dialog.dialog = null;
	}
}
