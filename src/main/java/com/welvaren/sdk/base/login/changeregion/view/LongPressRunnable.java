/*
 * Fires the long click when the delay elapses. It sets moved first, so the later release does not
 * also fire a click.
 */
package com.welvaren.sdk.base.login.changeregion.view;

class LongPressRunnable implements Runnable {
	final LongPressTouchListener owner;
	LongPressRunnable(LongPressTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if(owner.longClickListener != null) {
			owner.moved = true;
			owner.longClickListener.onLongClick(owner.targetView);
		}
	}
}
