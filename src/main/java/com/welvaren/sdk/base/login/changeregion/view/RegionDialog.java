/*
 * Hosts a dialog with a centred white rounded panel that first shows the account-not-found view.
 * Choosing switch region replaces that view with the region chooser. The chooser's back, cancel
 * and confirm buttons and the re-enter button each dismiss the dialog. Every content swap goes
 * through clearContent, so the panel holds one child view at a time. On dismissal
 * DialogDismissListener nulls the dialog field, so the instance cannot be shown again.
 */
package com.welvaren.sdk.base.login.changeregion.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.welvaren.sdk.base.login.changeregion.RegionChangeView;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.UiUtils;

public class RegionDialog {
	private Context context;
	/**
	 * Nulled on dismiss by DialogDismissListener; show and dismiss check it for null.
	 */
	Dialog dialog;
	private RegionChangeView regionView = null;
	private AccountNotFoundView infoView = null;
	FrameLayout rootLayout;
	FrameLayout contentLayout; 
	
	public RegionDialog(Context context) {
		// With a null context nothing is built, and dialog stays null, so show and dismiss do
		// nothing.
		if (context != null) {
			this.context = context;
			UiUtils.init(this.context);
			initDialog(context);
			rootLayout = new FrameLayout(this.context);
			FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT);
			rootLayout.setBackgroundColor(Color.TRANSPARENT);
			rootLayout.setLayoutParams(rootLayoutParams);

			contentLayout = new FrameLayout(this.context);
			// -1 is MATCH_PARENT; both width and height are overwritten just below.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
			params.gravity = Gravity.CENTER;
			// When the screen is wider than it is tall, the panel is 380 by 290 units. Otherwise,
			// including a square screen, it is 330 by 290.
			if(UiUtils.screenWidth >UiUtils.screenHeight){
				params.width = UiUtils.toPx(380.0F);
				params.height = UiUtils.toPx(290.0F);
			}else{
				params.width = UiUtils.toPx(330.0F);
				params.height = UiUtils.toPx(290.0F);
			}
			contentLayout.setLayoutParams(params);
			int radius = UiUtils.toPx(5.0F);
			GradientDrawable gd = new GradientDrawable(Orientation.TOP_BOTTOM,
					new int[] { 0xffffffff, 0xffffffff });
			gd.setCornerRadius(radius);
			contentLayout.setBackgroundDrawable(gd);
			rootLayout.addView(contentLayout); 
			addInfoView();
			dialog.setContentView(rootLayout);
		}
	}
	
	private void initDialog(Context context) {
		this.dialog = DialogFactory.create(context);
		dialog.setCancelable(true);
		// The back key dismisses the dialog, but touches outside the panel do not.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogDismissListener(this));
		// Resource id 0 means the window opens and closes without animation.
		dialog.getWindow().setWindowAnimations(0);
	}
	
	private void addInfoView() {
		if(context != null) {
			clearContent();
			infoView = new AccountNotFoundView(context) ;
			infoView.setActionListener(new RegionDialogCallback(this));
			contentLayout.addView(infoView.getView());
		}
	}
	
	final void addRegionView() {
		if(context != null) {
			// Drops the info view before the chooser is added. This runs from inside the info
			// view's own click handler.
			clearContent();
			regionView = new RegionChangeView(context);
			regionView.setListener(new RegionSelectionListener(this));
			contentLayout.addView(regionView.getView());
		}
	}
	
	private void clearContent() {
		if(contentLayout != null) {
			contentLayout.removeAllViews();
		}
		infoView = null;
		regionView = null;
	}
	
	public void show() {
		// Skips the call when the dialog is already showing, or when it is null after a dismissal.
		if(dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
	
	public void dismiss() {
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
