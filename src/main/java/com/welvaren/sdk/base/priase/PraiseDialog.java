/*
 * Builds and shows a rating prompt dialog entirely in code, sized for landscape or portrait, with
 * a title, a description and a bottom row holding a close button and a rate button. Its state
 * lives in static fields that ButtonClickListener, BackKeyListener and PraiseDismissListener read
 * and write. The show method stores the context and callback, clears rated, and records the
 * freshly built buttons so clicks can be matched by reference. The rate path sets rated before
 * dismissing, so the dismiss listener reports a cancel only when the dialog closes any other way.
 * Each show call rebuilds every view and replaces the static dialog.
 */
package com.welvaren.sdk.base.priase;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.log2.OrientationUtils;

public class PraiseDialog {

	/**
	 * Holds the context from the latest show call; ButtonClickListener hands it to
	 * PraiseManager.openStore.
	 */
	static Context context;
	/**
	 * Both listeners are created once and shared by every dialog this class builds; they hold no
	 * fields and work only through this class's static state.
	 */
	private static View.OnClickListener clickListener = new ButtonClickListener();
	private static DialogInterface.OnKeyListener keyListener = new BackKeyListener();
	
	/**
	 * Holds the callback from the latest show: it gets code 0 when rate is tapped and code 2 when
	 * the dialog is dismissed without rating, and null silences both.
	 */
	static SsjjHaiWaiListener listener;
	
	private static PraiseDialog instance = null;
	
	/**
	 * 对话框
	 */
	static Dialog dialog = null;
	
	/**
	 * 是否已评价
	 */
	static boolean rated = false;
	/**
	 * 是否横屏
	 */
	private static boolean isLargeScreen = true;
	
	/**
	 * 评级按钮
	 */
	static Button rateButton;
	
	/**
	 * 关闭按钮
	 */
	static Button closeButton;
	
	/**
	 * 按下返回键时间(防重复点击)
	 */
	static long lastBackPressTime = 0;
	
	/**
	 * 获取单例
	 */
	public static PraiseDialog getInstance() {
        // With double-checked creation, the outer check skips locking once the instance exists,
        // and the inner check stops two threads that both saw null from each creating one.
        if (instance == null) { 
            synchronized(PraiseDialog.class) {   
                if (instance == null) {  
                	instance = new PraiseDialog();  
                }   
            }
        } 
        return instance;
	}
	
	/**
	 * This slot is reused for each button's background; reassigning it for the rate button leaves
	 * the close button's drawable in place, since that object was already handed to setBackground.
	 */
	private static GradientDrawable buttonBackground;
	
	/**
	 * 展示评级对话框
	 */
	public void show(Context context, SsjjHaiWaiListener listener) {
		PraiseDialog.listener = listener;
		// Cleared on every show so a rating from an earlier dialog does not suppress this dialog's
		// cancel callback.
		rated = false;
		PraiseDialog.context = context;
		
		// 初始化正确的单位
		UiUtils.init(context);
		
        // Landscape selects the larger layout, a 420 by 280 dp card instead of 320 by 220 dp.
        isLargeScreen = OrientationUtils.isLandscape(PraiseDialog.context);
        
        // 框架布局
        FrameLayout rootLayout = new FrameLayout(PraiseDialog.context);
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
        		FrameLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
		
		// 线性布局
		LinearLayout baseLayout = new LinearLayout(PraiseDialog.context);

		baseLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams baseLayoutParams;
        
        if (isLargeScreen) {
            baseLayoutParams = new LinearLayout.LayoutParams(UiUtils.dpToPx(420), 
            		UiUtils.dpToPx(280));
        } else {
            baseLayoutParams = new LinearLayout.LayoutParams(UiUtils.dpToPx(320), 
            		UiUtils.dpToPx(220));
        }

        baseLayout.setLayoutParams(baseLayoutParams);

        // The card rounds all four corners by 10 dp; the buttons round only their outer bottom
        // corners to match.
        int borderRadiusDp = 10;
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                Color.WHITE, Color.WHITE});
        bg.setCornerRadius(UiUtils.dpToPx(borderRadiusDp));
        baseLayout.setBackgroundDrawable(bg);

        // 以下开始填充内容
		/**
		 * 标题
		 */
		TextView titleTV = new TextView(PraiseDialog.context);
		LinearLayout.LayoutParams titleTVLayoutParams;
		// In landscape the column fills the card exactly: the title takes 30 + 100, the
		// description 40 + 20, and the button row 25 margin + 65, giving 130 + 60 + 90 = 280 dp.
		if (isLargeScreen) {
			// 大屏幕
			titleTVLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(100));
			titleTVLayoutParams.topMargin = UiUtils.dpToPx(30);
			// Text sizes are dp values converted to pixels and set in px, so they follow screen
			// density but not the user's font scale.
			titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(28));
		} else {
			// 小屏幕
			titleTVLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(80));
			titleTVLayoutParams.topMargin = UiUtils.dpToPx(15);
			titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(18));
		}
        titleTV.setGravity(Gravity.CENTER);
        titleTV.setLayoutParams(titleTVLayoutParams);
        titleTV.setTextColor(Color.BLACK);
        titleTV.getPaint().setFakeBoldText(true);
        titleTV.setText(StringResources.getString("喜歡我們遊戲嗎？"));
        
        /**
         * 文本
         */
		TextView descriptionTV = new TextView(PraiseDialog.context);
		LinearLayout.LayoutParams descriptionTVLayoutParams;
		if (isLargeScreen) {
			// 大屏幕
			descriptionTVLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(40));
			descriptionTVLayoutParams.bottomMargin = UiUtils.dpToPx(20);
			descriptionTV.setPadding(UiUtils.dpToPx(18), 0, UiUtils.dpToPx(18), 0);
			descriptionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(18));
		} else {
			// 小屏幕
			descriptionTVLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(40));
			descriptionTVLayoutParams.bottomMargin = UiUtils.dpToPx(10);
			descriptionTV.setPadding(UiUtils.dpToPx(10), 0, UiUtils.dpToPx(10), 0);
			descriptionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(15));
		}

        // The text is centred only horizontally, so it sits at the top of its fixed 40 dp height.
        descriptionTV.setGravity(Gravity.CENTER_HORIZONTAL);
        descriptionTV.setLayoutParams(descriptionTVLayoutParams);
        descriptionTV.setTextColor(0xFFA3A3A3);
        descriptionTV.setText(StringResources.getString("您的鼓勵能讓更多玩家發現我們！"));
        
        /**
         * 关闭按钮
         */
		Button closeButton = new Button(PraiseDialog.context);
		LinearLayout.LayoutParams closeButtonParams;
		if (isLargeScreen) {
			// 大屏幕
			closeButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(65));
			closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(20));
		} else {
			// 小屏幕
			closeButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(55));
			closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(15));
			closeButton.setGravity(Gravity.CENTER);
		}

        closeButtonParams.gravity = Gravity.BOTTOM;
        // Both buttons ask for MATCH_PARENT width with weight 1, so in the horizontal row each
        // first measures at the full width W, the overflow of W is shared equally, and each ends
        // up W / 2.
        closeButtonParams.weight = 1.0f;
        closeButton.setLayoutParams(closeButtonParams);
        closeButton.setTextColor(0xFF8C8C8C);
        closeButton.setText(StringResources.getString("關閉"));
        buttonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFFBFBFBF,
        		0xFFBFBFBF });
        float radius = UiUtils.dpToPx(0);
        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left; only the
        // last pair is 10 dp, so the left-hand close button rounds just its bottom-left corner.
        float[] rads = new float[] { radius, radius, radius, radius, radius, radius, UiUtils.dpToPx(10), UiUtils.dpToPx(10) };
        buttonBackground.setCornerRadii(rads);
        closeButton.setBackground(buttonBackground);
        closeButton.setOnClickListener(clickListener);
        // Stored so ButtonClickListener can tell the buttons apart by reference; each show
        // replaces both with the new views.
        PraiseDialog.closeButton = closeButton;
        
        
        /**
         * 评级按钮
         */
		Button rateButton = new Button(PraiseDialog.context);
		LinearLayout.LayoutParams rateButtonParams;
		if (isLargeScreen) {
			// 大屏幕
			rateButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(65));
			rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(20));
		} else {
			// 小屏幕
			rateButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(55));
			rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(15));
			rateButton.setGravity(Gravity.CENTER);
		}

        rateButtonParams.gravity = Gravity.BOTTOM;
        rateButtonParams.weight = 1.0f;
        rateButton.setLayoutParams(rateButtonParams);
        rateButton.setTextColor(Color.WHITE);
        rateButton.setText(StringResources.getString("鼓勵下"));
        buttonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFF3078BF,
        		0xFF3078BF });
        // Here only the third pair is 10 dp, rounding just the bottom-right corner of the
        // right-hand rate button.
        rads = new float[] { UiUtils.dpToPx(0), UiUtils.dpToPx(0), UiUtils.dpToPx(0), UiUtils.dpToPx(0), UiUtils.dpToPx(10), UiUtils.dpToPx(10), UiUtils.dpToPx(0), UiUtils.dpToPx(0) };
        buttonBackground.setCornerRadii(rads);
        rateButton.setBackgroundDrawable(buttonBackground);
        rateButton.setOnClickListener(clickListener);
        PraiseDialog.rateButton = rateButton;
        
        LinearLayout bottomLayout = new LinearLayout(PraiseDialog.context);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        		ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.topMargin = UiUtils.dpToPx(25);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        // Adding close before rate puts close on the left and rate on the right, which the corner
        // radii above rely on.
        bottomLayout.addView(closeButton);
        bottomLayout.addView(rateButton);
        
        // 加入根布局
        baseLayout.addView(titleTV);
        baseLayout.addView(descriptionTV);
        baseLayout.addView(bottomLayout);
        rootLayout.addView(baseLayout);
        
        // Replaces any earlier dialog reference, so the button listener always dismisses the
        // latest dialog.
        dialog = DialogFactory.createDialog(PraiseDialog.context);
        dialog.setOnKeyListener(keyListener);
        // The back key can still cancel, as filtered by BackKeyListener, but taps outside the card
        // do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Any dismissal, whether by button or back key, reaches PraiseDismissListener, which
        // reports a cancel unless rated was set first.
        dialog.setOnDismissListener(new PraiseDismissListener(this));
        // 屏蔽系统默认弹窗动画
        dialog.getWindow().setWindowAnimations(0);

        dialog.setContentView(rootLayout);
        dialog.show();
	}
}
