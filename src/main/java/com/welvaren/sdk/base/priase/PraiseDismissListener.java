/*
 * Reports a user cancel, code 2, to PraiseDialog's shared listener whenever the dialog is
 * dismissed without the rate button having set rated first.
 */
package com.welvaren.sdk.base.priase;

import android.content.DialogInterface;

class PraiseDismissListener implements DialogInterface.OnDismissListener {
	
	final PraiseDialog praiseDialog;
	
	PraiseDismissListener(PraiseDialog praiseDialog) {
		this.praiseDialog = praiseDialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (PraiseDialog.listener != null && PraiseDialog.rated == false) {
			PraiseDialog.listener.onCallback(2, "user cancel", null);
		}
	}

}
