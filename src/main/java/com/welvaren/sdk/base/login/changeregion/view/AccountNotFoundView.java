/*
 * Builds the account-not-found panel on top of BaseLoginView. It hides the inherited title, then
 * adds a centred single-line message and a vertical column with an orange filled switch-region
 * button above a white outlined re-enter button. Both buttons share one click listener, which
 * reads switchRegionButton, reenterButton and actionListener straight from this object. That is
 * why these fields are package-visible. The listener is read at tap time, so setActionListener can
 * be called after construction.
 */
package com.welvaren.sdk.base.login.changeregion.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.login.BaseLoginView;
import com.welvaren.sdk.base.ui.UiUtils;

public class AccountNotFoundView extends BaseLoginView {
    Button switchRegionButton;
    Button reenterButton;
    private TextView messageView;
    /**
     * Null until setActionListener is called; taps are dropped while it is null.
     */
    InfoViewListener actionListener = null;
    /**
     * Created in the field initializer, so it already exists when the constructor attaches it to
     * both buttons.
     */
    private View.OnClickListener clickListener = new AccountNotFoundClickListener(this);
    
	public AccountNotFoundView(Context c) {
		super(c);
		// Runs before the first UiUtils.toPx call in this constructor.
		UiUtils.init(c);
		titleView.setVisibility(View.GONE);
		// One spacing unit, used for the message and button margins. The button column's top
		// padding is three times this value.
		int margin = UiUtils.toPx(7.0F);
		messageView = new TextView(c);
		LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		messageLayoutParams.bottomMargin = margin;
		messageLayoutParams.topMargin = margin ;
		messageView.setText(StringResources.get("帳號不存在！"));
		
		// The unit is pixels, so the converted value from toPx is used as is.
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPx(20.0F));
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextColor(Color.BLACK);
		messageView.setSingleLine(true);
		messageView.setLayoutParams(messageLayoutParams);
		contentView.addView(messageView);
		// A flat white fill with a thin grey outline, used by the re-enter button. Both gradient
		// stops are equal, so no gradient shows.
		GradientDrawable grayBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{0xffffffff,0xffffffff});
		// A flat orange fill, with equal stops, used by the switch-region button.
		GradientDrawable purpleBackground = new GradientDrawable(Orientation.TOP_BOTTOM,new int[]{ 0xffea6e00, 0xffea6e00 });
		grayBackground.setCornerRadius(UiUtils.toPx(3.0F));grayBackground.setStroke(UiUtils.toPx(0.5F), 0xFF8D8D7D);
		purpleBackground.setCornerRadius(UiUtils.toPx(3.0F));		
		LinearLayout actionListLayout = new LinearLayout(c);
		LinearLayout.LayoutParams actionListLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		actionListLayout.setGravity(Gravity.CENTER);
		// Three spacing units of top padding separate the buttons from the message above.
		actionListLayout.setPadding(0,margin + margin + margin,0,0);		
		actionListLayout.setOrientation(LinearLayout.VERTICAL);
		actionListLayout.setLayoutParams(actionListLayoutParams);
		
		switchRegionButton = new Button(c);
		LinearLayout.LayoutParams switchRegionLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		switchRegionLayoutParams.leftMargin = margin;
		switchRegionLayoutParams.topMargin = margin;
		switchRegionLayoutParams.rightMargin= margin;
		switchRegionLayoutParams.bottomMargin = margin;
		switchRegionButton.setTextColor(Color.WHITE);
		switchRegionButton.setBackgroundDrawable(purpleBackground);
		switchRegionButton.getPaint().setFakeBoldText(true);
		switchRegionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPx(18.0F));
		switchRegionButton.setText(StringResources.get("切換大區"));
		// Both buttons get the same listener, which tells them apart by object identity.
		switchRegionButton.setOnClickListener(clickListener);
		switchRegionButton.setLayoutParams(switchRegionLayoutParams);
		actionListLayout.addView(switchRegionButton);
		
		reenterButton = new Button(c);
		LinearLayout.LayoutParams reenterLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		reenterLayoutParams.leftMargin = margin;
		reenterLayoutParams.topMargin = margin;
		reenterLayoutParams.rightMargin = margin;
		reenterLayoutParams.bottomMargin = margin;
		reenterButton.setTextColor(Color.GRAY);
		reenterButton.setBackgroundDrawable(grayBackground);
		reenterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPx(18.0F));
		reenterButton.setText(StringResources.get("重新輸入"));
		reenterButton.getPaint().setFakeBoldText(true);		
		reenterButton.setOnClickListener(clickListener);
		reenterButton.setLayoutParams(reenterLayoutParams);
		actionListLayout.addView(reenterButton);
		// Added after the message, so the buttons follow it in contentView.
		contentView.addView(actionListLayout);
	}
	
	public void setActionListener(InfoViewListener actionListener) {
		this.actionListener = actionListener;
	}
}
