/*
 * Shared back-key rule for the recorder dialog. The first press is consumed and stamps
 * RecorderDialog.lastBackTime, while any key event within 1000 ms passes through to the dialog's
 * own handling.
 */
package com.welvaren.recorder;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class StaticBackKeyListener implements DialogInterface.OnKeyListener {
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(System.currentTimeMillis()-RecorderDialog.lastBackTime < 1000){
				// pass to base layer.
			}else{
				RecorderDialog.lastBackTime = System.currentTimeMillis();
				result = true;
			}
		}
		return result;
	}
}
