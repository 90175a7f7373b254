/*
 * Handles the back key on the diagnostic dialog: a first key release is consumed and stamps
 * owner.lastCheckTime, and a second release within one second dismisses the owner's loading view.
 */
package com.welvaren.sdk.base.network;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 弹框返回键监听器
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
	final NetworkDiagnostic owner;

	BackKeyListener(NetworkDiagnostic owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			// The second release is not consumed (false), so the dialog's own back handling also
			// runs.
			if (System.currentTimeMillis() - owner.lastCheckTime < 1000L) {
				if (owner.loadingView != null) {
					owner.loadingView.dismiss();
				}
			} else {
				owner.lastCheckTime = System.currentTimeMillis();
				result = true;
			}
		}
		return result;
	}
}
