/*
 * Web view that draws a thin horizontal progress bar over the page and drives a collapsible header
 * from scroll and touch gestures. The one- and two-argument constructors build the two header
 * animations and the bar, and give this view to a touch listener and chrome client. setContentView
 * then supplies the layout params whose top margin is compared with zero and minus maxOffset, and
 * starts a repeating ScrollTask on a daemon timer. Touch moves and progress updates flip the
 * shared flags scrollingDown, atEdge, canShow and showing, which are package-private so
 * same-package helpers can read them.
 */
package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressWebView extends WebView {
	
	/**
	 * Raw Y of the last ACTION_DOWN; moves never update it, so each move's delta is measured from
	 * where the touch began.
	 */
	private float lastY;
	float downY;
	/**
	 * Show slides UiHelper.view down 60 dp over 500 ms and hide slides it back; fill-after holds
	 * the end position.
	 */
	private TranslateAnimation showAnim, hideAnim;
	
	/**
	 * Header height in pixels, set in setContentView; a top margin of minus this value counts as
	 * fully collapsed.
	 */
	int maxOffset = 0;
	/**
	 * Set by every scroll callback and cleared by progress updates below 100, so touch moves
	 * toggle the header only after the page has scrolled.
	 */
	boolean scrolling = false;
	LinearLayout.LayoutParams contentParams;
	int offset = 0;
	int pendingOffset = 0;
	/**
	 * canShow and showing alternate, so each animation runs once per change of direction.
	 */
	boolean canShow = true;
	boolean showing = false;
	boolean atEdge = false;
	boolean scrollingDown = true;
	View contentView;
	private boolean enabled = true;
	
	final Handler handler = new ProgressHandler(this);
	
	Timer timer;
	TimerTask timerTask;

	public ProgressWebView(Context context) {
		super(context, null);
		this.init(context);
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private ProgressBar progressBar;

	private void init(Context context) {
		UiUtils.init(context);
		
		this.showAnim = new TranslateAnimation(0, 0, 0, UiUtils.dpToPx(60));
		this.showAnim.setFillAfter(true);
        this.showAnim.setRepeatCount(0);
        this.showAnim.setDuration(500);
        
        this.hideAnim = new TranslateAnimation(0, 0, UiUtils.dpToPx(60), 0);
        this.hideAnim.setFillAfter(true);
        this.hideAnim.setRepeatCount(0);
        this.hideAnim.setDuration(500);
        
        this.progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
		
        // Places the 2 dp bar at x 0, y 0 inside the web view; onScrollChanged moves these
        // coordinates.
        this.progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(2), 0,
                0));

        this.addView(this.progressBar);
        this.setOnTouchListener(new WebTouchListener(this));
        this.setWebChromeClient(new ChromeClient(this, context));
	}

	/**
	 * Nulls both after cancelling, so a later setContentView schedules a fresh timer, since a
	 * cancelled Timer cannot be reused.
	 */
	public void stopTimers(){
		System.out.println("clear web view");
		if(this.timerTask != null){
			this.timerTask.cancel();
			this.timerTask = null;
		}
		
		if(this.timer != null){
			this.timer.cancel();
			this.timer = null;
		}
	}
	
	public void updateProgress(int newProgress){
    	// Does nothing until setContentView has supplied contentParams, because the collapse check
    	// reads its top margin.
    	if(this.progressBar != null && this.contentParams != null){
    		
    		if (!this.enabled) {
    			if (this.progressBar.getVisibility() == View.VISIBLE) {
    				this.progressBar.setVisibility(View.GONE);
    			}
    			return;
    		}
    		
        	// At 100 loading is finished, so the bar is hidden rather than shown full.
        	if(newProgress == 100){
        		this.progressBar.setVisibility(View.GONE);
        	}
        	else{
        		if(this.progressBar.getVisibility() == View.GONE){
        			this.progressBar.setVisibility(View.VISIBLE);
        		}
        		this.scrolling = false;
        		
        			// content fully collapsed: bring the header back
        			if(this.contentParams.topMargin == -this.maxOffset){
        				// Changes the flags only while a scroll task is scheduled, between
        				// setContentView and stopTimers.
        				if(timer != null && timerTask != null){
        					this.scrollingDown = false;
        					this.atEdge = true;
        				}
        				if(this.showing){
        					if(UiHelper.view != null){
        						UiHelper.view.setAnimation(this.hideAnim);
        						this.hideAnim.start();
        					}
        					this.showing = false;
        					this.canShow = true;
        				}
        			}
        			this.progressBar.setProgress(newProgress);
        	}
    	}
	}
	
	public void setContentView(View contentView){
		this.contentView = contentView;
		this.maxOffset = UiUtils.dpToPx(DimenValues.headerHeight);
		
		// The content view must sit in a LinearLayout; any other params type makes this cast
		// throw.
		this.contentParams = (LinearLayout.LayoutParams)this.contentView.getLayoutParams();
		if(this.timer == null){
			// Daemon timer, so it does not keep the process alive; the task starts after 50 ms and
			// repeats every 5 ms, and repeat calls keep the existing task.
			this.timer = new Timer(true);
		}
		if(this.timerTask == null){
			this.timerTask = new ScrollTask(this);
			this.timer.schedule(this.timerTask, 50, 5);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		this.scrolling = true;

		// keep the progress bar pinned to the visible top edge
		if (this.progressBar != null) {
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) this.progressBar
					.getLayoutParams();
			if (lp != null) {
				// After scrolling to t = 400 the bar sits at y = 400 in content coordinates, which
				// is the visible top.
				lp.x = l;
				lp.y = t;
				this.progressBar.setLayoutParams(lp);
			}
		}

		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			downY = event.getRawY();
			// Negative means the finger moved up, e.g. down at 500 and now at 480 gives -20.
			int value = (int) (downY - lastY);

			if (this.scrolling) {
				if (value < 0 && this.contentParams != null) {
					this.scrollingDown = true;
					if(this.contentParams.topMargin == -this.maxOffset){
						this.atEdge = false;
					}
					else {
						this.atEdge = true;
					}
						if(this.canShow){
							// Moves of 5 pixels or less count as jitter and change nothing.
							if(Math.abs(value) > 5){
								if(UiHelper.view != null){
									UiHelper.view.setAnimation(this.showAnim);
									this.showAnim.start();
								}
								this.canShow = false;
								this.showing = true;
							}
						}
				} else if (value > 0 && this.contentParams != null) {
					this.scrollingDown = false;
					// Mirror case: atEdge turns false once the margin is back at zero.
					if(this.contentParams.topMargin == 0){
						this.atEdge = false;
					}
					else{
						this.atEdge = true;
					}
					if(this.showing){
						if(Math.abs(value) > 5){
							if(UiHelper.view != null){
								UiHelper.view.setAnimation(this.hideAnim);
								this.hideAnim.start();
							}
							this.showing = false;
							this.canShow = true;
						}
					}
				}
			}
			break;
		}

		// Passes every event on, so the page still scrolls and handles taps.
		return super.onTouchEvent(event);
	}

}
