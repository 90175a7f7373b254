/*
 * Handles back-key releases on a dialog owned by a RecorderOwner, using owner.lastBackTime as a
 * one-second double-press window.
 */
package com.welvaren.recorder;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.welvaren.sdk.base.network.NetworkDiagnostic;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final RecorderOwner owner;
	BackKeyListener(RecorderOwner owner) {
		this.owner = owner;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			// A release within 1000 ms of the stored time is not consumed; if
			// NetworkDiagnostic.dialogShown is set, it also cancels the owner's dialog and clears
			// animatedView's animation. Any later release restarts the window and is consumed.
			if(System.currentTimeMillis()-owner.lastBackTime < 1000){
				if(NetworkDiagnostic.dialogShown){
					try {
						if(owner.dialog.isShowing()){
							owner.dialog.cancel();
						}
						owner.animatedView.clearAnimation();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{
				owner.lastBackTime = System.currentTimeMillis();
				result = true;
			}
		}
		return result;
	}
}
