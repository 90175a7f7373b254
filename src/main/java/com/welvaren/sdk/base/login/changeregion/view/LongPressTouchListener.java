/*
 * Turns raw touches into a click or a long click. A press schedules LongPressRunnable on the
 * handler, and moving more than 50 pixels on either axis cancels it. A release fires the click
 * unless the long press already ran. The moved flag is shared with LongPressRunnable.
 */
package com.welvaren.sdk.base.login.changeregion.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

final class LongPressTouchListener implements View.OnTouchListener {
	final View targetView ;
	private int downX;
	private int downY;
	private int touchSlop;
	final Handler handler;
	final long longPressDelay;
	final View.OnClickListener clickListener;
	final View.OnLongClickListener longClickListener;
	volatile boolean moved;
	private Runnable longPressTask;
	
	LongPressTouchListener(View clickView , View.OnClickListener clickListener, Handler handler, long longPressDelay, View.OnLongClickListener longClickListener) {
		this.targetView = clickView;
		this.clickListener = clickListener;
		this.handler = handler;
		this.longPressDelay = longPressDelay;
		this.longClickListener = longClickListener;
		// Fixed at 50 raw pixels from the down point and not scaled for screen density.
		touchSlop = 50;
		moved = false;
		longPressTask = new LongPressRunnable(this);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			moved = false;
			handler.removeCallbacks(longPressTask);
			downX = x;
			downY = y;
			// For example, with a delay of 500, holding still for 500 ms runs the long click;
			// lifting earlier prevents it.
			handler.postDelayed(longPressTask, longPressDelay);
			break;
		case MotionEvent.ACTION_UP:
			// no click once the long press has fired
			if(!moved) {
				ClickHelper.performClick(targetView, clickListener);
			}
			// Removed after the click check so a pending long press cannot fire after release.
			handler.removeCallbacks(longPressTask);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving past the slop only cancels the long press. moved stays false, so lifting the
			// finger afterwards still counts as a click.
			if(Math.abs(downX-x)>touchSlop || Math.abs(downY-y)>touchSlop) {
				handler.removeCallbacks(longPressTask);
			}
			break;
		default:
			break;
		}
		// Consuming every event keeps the view's own touch and click handling from running.
		return true;
	}
}
