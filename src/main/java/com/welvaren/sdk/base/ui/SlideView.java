/*
 * A row that shows content on the left and a fixed-width action panel (delete, or bind in bind
 * mode) on the right, revealed by scrolling the row sideways. The list calls handleTouch with each
 * event. Moves drag the row between 0 and the panel width, and a release snaps it open or shut
 * through a Scroller that computeScroll steps each frame. A gesture with fewer than five move
 * events is passed to the AccountListController.
 */
package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.welvaren.sdk.base.accounts.AccountListController;

/**
 * 功能:实现左右滑动，滑出删除键
 */
public class SlideView extends LinearLayout {
	
	private Context context;
	private Scroller scroller;
	private RelativeLayout actionPanel;
	private LinearLayout container;
	/**
	 * The panel width in dp; it is converted to pixels through UiUtils.dpToPx wherever it is used.
	 */
	private int actionWidth = 80;

	private TextView label;

	private AccountListController callback;

	private int lastX = 0;
	private int lastY = 0;
	private boolean tapping = true;
	
	private boolean bindMode;

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(0, false);
	}

	public SlideView(AccountListController callback, Context context) {
		super(context);
		this.callback = callback;
		this.init(0, false);
	}

	/**
	 * Bind mode sizes the content to width minus the panel, so both fit within width; dragging is
	 * then disabled.
	 */
	public SlideView(AccountListController callback, Context context, int width) {
		super(context);
		this.callback = callback;
		this.init(width, true);
	}

	private void smoothScrollTo(int destX, int destY) {
		// 缓慢滚动到指定位置
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// The duration is three times the distance, so a 60px snap takes 180 ms.
		this.scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		this.container.invalidate();
	}

	private void init(int width, boolean bindMode) {

		this.bindMode = bindMode;
		context = this.getContext();
		scroller = new Scroller(context);
		this.setOrientation(HORIZONTAL);

		container = new LinearLayout(context);

		container.setBackgroundColor(Color.WHITE);

		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
				bindMode ? width - UiUtils.dpToPx(actionWidth) : ViewGroup.LayoutParams.MATCH_PARENT, 
				UiUtils.dpToPx(48));

		this.addView(container, params1);

		actionPanel = new RelativeLayout(context);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(UiUtils.dpToPx(actionWidth),
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		Drawable drawable;
		actionPanel.setGravity(Gravity.CENTER);
		
		label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setTextColor(Color.WHITE);
		if(bindMode){
			drawable = DrawableLoader.load("account_temper_bg.png");
			actionPanel.setBackgroundDrawable(drawable);
			label.setText("绑定");
			
			drawable = DrawableLoader.load("account_temp_bind.png");
			drawable.setBounds(0, 0, UiUtils.dpToPx(40), UiUtils.dpToPx(15));
		}
		else{
			actionPanel.setBackgroundColor(0xff333333);
			label.setText("删除");
			drawable = DrawableLoader.load("account_4399_del.png");
			drawable.setBounds(0, 0, UiUtils.dpToPx(40), UiUtils.dpToPx(35));
		}
		
		label.setCompoundDrawables(drawable, null, null, null);
		actionPanel.addView(label);
		
		this.addView(actionPanel, params2);

	}
	
	public ViewGroup getActionPanel(){
		return this.actionPanel;
	}

	public void handleTouch(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int scrollX = getScrollX();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.moveCount = 0;
			// Stops a snap in progress so the finger takes over from the current position.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			++this.moveCount;

			this.tapping = false;

			if(!this.bindMode){
				// The deltas are measured from the previous event, because lastX and lastY are
				// stored after every call.
				int dX = x - lastX;
				int dY = y - lastY;

				int newScrollX = scrollX - dX;

				// only follow mostly horizontal moves
				if (Math.abs(dX) >= Math.abs(dY) * 2 && dX != 0) {
					// Clamps to the range from 0 to the panel width. With 160px, scrollX 150 and
					// dX -20 give 170, which becomes 160.
					if (newScrollX < 0) {
						newScrollX = 0;
					} else if (newScrollX > UiUtils.dpToPx(actionWidth)) {
						newScrollX = UiUtils.dpToPx(actionWidth);
					}
					this.scrollTo(newScrollX, 0);
				}
			}
			
			break;
		case MotionEvent.ACTION_UP:
			int actionWidthPx = UiUtils.dpToPx(actionWidth);
			// Opens only past three quarters of the panel: with 160px, a scrollX of 130 opens and
			// 100 closes.
			if (scrollX - actionWidthPx * 0.75 > 0) {
				this.smoothScrollTo(actionWidthPx, 0);
			} else {
				this.smoothScrollTo(0, 0);
			}

			// Fewer than five move events count as a tap and go to the callback, whichever way the
			// row snapped.
			if (this.moveCount < 5) {
				this.callback.onSwipeDelete(this);
			}
			break;
		}
		lastX = x;
		lastY = y;
	}

	private int moveCount;

	public void addContent(View content) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(48));
		container.addView(content, params);
	}

	public void close() {
		if (getScrollX() != 0) {
			this.smoothScrollTo(0, 0);
		}
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller's current position and requests another draw until the
		// animation ends.
		if (scroller.computeScrollOffset()) { // 判断scroller是否执行完毕
			this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			this.postInvalidate();
		}
	}
}
