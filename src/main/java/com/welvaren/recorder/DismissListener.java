/*
 * Handles the recorder dialog's dismiss event with an empty callback, so dismissing runs no
 * cleanup here.
 */
package com.welvaren.recorder;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
	final RecorderDialog owner;
	
	DismissListener(RecorderDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		
	}
}
