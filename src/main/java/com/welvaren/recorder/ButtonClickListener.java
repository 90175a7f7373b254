/*
 * Routes the recorder dialog's two buttons: close hides the dialog, and start toggles a live
 * session on or off through LiveController.
 */
package com.welvaren.recorder;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	final RecorderDialog owner;
	ButtonClickListener(RecorderDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if (v == owner.closeButton) {
			owner.dialog.hide();
		} else if (v == owner.startButton) {
			// A click within 3 seconds of the last accepted one does nothing, so repeated taps
			// cannot issue several starts or stops.
			if(RecorderDialog.isRapidClick()){
				// ignore repeated clicks
			}else{
				RecorderDialog.lastToggleTime = System.currentTimeMillis();
				if (RecorderDialog.isLive) {
					LiveController.getInstance().stop(owner.liveId, owner.handler);
				} else {
					String title = (owner.titleInput == null || owner.titleInput.getText() == null) ? null : owner.titleInput.getText().toString();
					LiveController.getInstance().start(owner.activity, owner.callbackManager, owner.handler, title);
				}
			}
		}
	}
}
