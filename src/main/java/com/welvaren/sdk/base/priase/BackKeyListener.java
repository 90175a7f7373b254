/*
 * Throttles the back key on the rating dialog: it consumes a back event only if 1000 ms have
 * passed since the last one it consumed, and leaves any other event to the dialog's default
 * handling.
 */
package com.welvaren.sdk.base.priase;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && System.currentTimeMillis() - PraiseDialog.lastBackPressTime >= 1000) {
			PraiseDialog.lastBackPressTime = System.currentTimeMillis();
			return true;
		}
		return false;
	}

}
