/*
 * Builds and drives a single popup for starting and stopping a live broadcast, with a prefilled
 * title field, three quality choices and a start/stop button. init stores the activity and
 * callback manager and builds the view tree, so it must run before show, hide or
 * updateStartButton. The click, radio and handler callbacks are separate classes that read and
 * write this object's package-visible fields. The static flags and timestamps are shared across
 * the package, and RecorderHandler clears the flags when a stop message arrives.
 */
package com.welvaren.recorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.SdkLogger;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.UiUtils;

public class RecorderDialog {

	public static RecorderDialog instance = null;
	public static boolean isRecording = false;
	/**
	 * Decides whether the start button stops or starts a session, and which look updateStartButton
	 * applies. RecorderHandler clears it on message 201.
	 */
	public static boolean isLive = false;
	/**
	 * Time in ms of the last accepted start-button click. A value of 0 means the next click is
	 * always accepted.
	 */
	static long lastToggleTime = 0;
	static long lastBackTime = 0;

	/**
	 * One listener object serves every dialog that buildDialog creates, because its only state is
	 * the static lastBackTime.
	 */
	private static DialogInterface.OnKeyListener backKeyListener = new StaticBackKeyListener();

	/**
	 * Creates the instance on first call. Its RecorderHandler is built during that construction
	 * with the calling thread's looper, so the first call must come from a thread that has one.
	 */
	public static RecorderDialog getInstance() {
		if (instance == null) {
			synchronized (RecorderDialog.class) {
				instance = new RecorderDialog();
			}
		}
		return instance;
	}

	// true when called again within 3 seconds of the last accepted click
	public static boolean isRapidClick() {
		// Example: with lastToggleTime 10000 and now 11500, delta is 1500, so the click is rapid
		// and the stamp is left alone. At now 13000, delta is 3000, which is not below the limit,
		// so the click is accepted and stamped. A delta of 0 or less is also accepted.
		long now = System.currentTimeMillis();
		long delta = now - lastToggleTime;
		boolean isRapid = false;
		if (0 < delta && delta < 3000) {
			isRapid = true;
		}else{
			lastToggleTime = now;
		}
		return isRapid;
	}

	Activity activity;
	CallbackManager callbackManager;
	private int width = 300; // dp
	private int height = 280; // dp
	/**
	 * Current choice, one of 600, 800 or 1200. BitRateChangeListener writes it, and
	 * RecorderHandler passes it to LiveStarter.
	 */
	int bitRate = 600;
	/**
	 * Serves as both the preferences file name and the key inside that file, here and in
	 * BitRateChangeListener.
	 */
	String bitRatePrefKey = "bitRate";
	private int savedBitRate = 600;
	
	String pushUrl = null;
	String liveId = null;
	EditText titleInput;
	ImageButton closeButton;
	Button startButton;
	private RadioGroup bitRateGroup;
	private GradientDrawable background;

	Dialog dialog = null;

	Handler handler = new RecorderHandler(this);
	private View.OnClickListener clickListener = new ButtonClickListener(this);
	private RadioGroup.OnCheckedChangeListener checkListener = new BitRateChangeListener(this);

	/**
	 * Reads the stored bitrate (default 600) and selects the matching button. When that changes
	 * the selection, BitRateChangeListener runs and sets bitRate. Example: a stored 800 selects id
	 * 2, while an unknown value such as 1000 selects id 1. Without an activity the previous
	 * savedBitRate is kept, and before buildDialog only the log runs.
	 */
	private void restoreBitRate() {
		if(activity != null){
			SharedPreferences preferences = activity.getSharedPreferences(bitRatePrefKey, Context.MODE_PRIVATE);
			savedBitRate = preferences.getInt(bitRatePrefKey, 600);
		}
		SdkLogger.log("sdk log", "bitRateSaved:" + savedBitRate);
		if(bitRateGroup == null){
			return;
		}
		switch(savedBitRate){
		case 600:
			bitRateGroup.check(1);
			break;
		case 800:
			bitRateGroup.check(2);
			break;
		case 1200:
			bitRateGroup.check(3);
			break;
		default:
			bitRateGroup.check(1);
			break;
		}
	}

	/**
	 * Each call builds a fresh dialog and view set, replacing the previous dialog, closeButton,
	 * startButton and titleInput references.
	 */
	public void init(final Activity activity, CallbackManager callbackManager) {
		this.activity = activity;
		this.callbackManager = callbackManager;

		UiUtils.initScreen(activity);
		buildDialog();
	}

	public void buildDialog() {
		isRecording = true;

		// View tree: a transparent frame holds a vertical layout whose body panel (width by height
		// dp) stacks a 60 dp header, a 260 by 150 dp content panel and the start button.
		FrameLayout fl = new FrameLayout(activity);
		FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.setBackgroundColor(Color.TRANSPARENT);
		fl.setLayoutParams(flParams);

		LinearLayout outerLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams olParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		flParams.gravity = Gravity.CENTER;
		flParams.width = UiUtils.toPx(width);
		flParams.height = UiUtils.toPx(height);
		outerLayout.setOrientation(LinearLayout.VERTICAL);
		outerLayout.setLayoutParams(olParams);

		LinearLayout bodyLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams blParams = new LinearLayout.LayoutParams(UiUtils.toPx(width), UiUtils.toPx(height));
		blParams.gravity = Gravity.CENTER_HORIZONTAL;
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setLayoutParams(blParams);
		Drawable dialogBgDrawable = DrawableLoader.load("rec_bg.png");
		bodyLayout.setBackground(dialogBgDrawable);
		
		outerLayout.addView(bodyLayout);

		RelativeLayout relative1 = new RelativeLayout(activity);
		RelativeLayout.LayoutParams rl1Params = new RelativeLayout.LayoutParams(UiUtils.toPx(width), UiUtils.toPx(60.0f));
		relative1.setLayoutParams(rl1Params);
		bodyLayout.addView(relative1);

		TextView label = new TextView(activity);
		RelativeLayout.LayoutParams labParams = new RelativeLayout.LayoutParams(UiUtils.toPx(200.0f), LayoutParams.WRAP_CONTENT);
		labParams.leftMargin = UiUtils.toPx(20.0f);
		labParams.topMargin = UiUtils.toPx(5.0f);
		label.setLayoutParams(labParams);
		label.setText("Facebook");
		label.getPaint().setFakeBoldText(true);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPx(36.0f));
		label.setTextColor(0xffeeeeee);
		relative1.addView(label);

		ImageButton closeBtn = new ImageButton(activity);
		RelativeLayout.LayoutParams cbParams = new RelativeLayout.LayoutParams(UiUtils.toPx(36.0f), UiUtils.toPx(36.0f));
		// At 244 dp, the 36 dp close button ends at 280 dp, leaving 20 dp inside the 300 dp panel.
		cbParams.leftMargin = UiUtils.toPx(244.0f);
		cbParams.topMargin = UiUtils.toPx(10.0f);
		closeBtn.setLayoutParams(cbParams);
		
		Drawable closeIconDrawable = DrawableLoader.load("rec_close.png");
		closeBtn.setBackground(closeIconDrawable);
		closeBtn.setOnClickListener(clickListener);
		closeButton = closeBtn;

		relative1.addView(closeBtn);
		
		LinearLayout layout3 = new LinearLayout(activity);
		LinearLayout.LayoutParams l3Params = new LinearLayout.LayoutParams(UiUtils.toPx(260.0f), UiUtils.toPx(150.0f));
		l3Params.leftMargin = UiUtils.toPx(20.0f);
		layout3.setLayoutParams(l3Params);
		layout3.setPadding(UiUtils.toPx(10.0f), 0, UiUtils.toPx(10.0f), 0);
		Drawable bgDrawable = DrawableLoader.load("rec_bg02.png");
		layout3.setBackground(bgDrawable);
		layout3.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.addView(layout3);

		TextView textView2 = new TextView(activity);
		LinearLayout.LayoutParams tv2Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv2Params.topMargin = UiUtils.toPx(10.0f);
		textView2.setLayoutParams(tv2Params);
		textView2.setText("視頻名稱");
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPx(14.0f));
		textView2.setTextColor(0xffeeeeee);
		layout3.addView(textView2);

		EditText editText = new EditText(activity);
		LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		etParams.topMargin = UiUtils.toPx(5.0f);
		editText.setLayoutParams(etParams);
		editText.setText(SignUtil.generate());

		background = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xffffffff, 0xffffffff });
		background.setCornerRadius(UiUtils.toPx(3.0f));
		background.setStroke(UiUtils.toPx(0.5f), 0xff8d8d8d);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPx(14.0f));
		editText.setBackground(background);
		editText.setTextColor(0xff000000);
		titleInput = editText;
		layout3.addView(editText);

		TextView textView = new TextView(activity);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tvParams.topMargin = UiUtils.toPx(10.0f);
		textView.setLayoutParams(tvParams);
		textView.setText("視頻分辨率");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPx(14.0f));
		textView.setTextColor(0xffeeeeee);
		layout3.addView(textView);

		RadioGroup radioGroup = new RadioGroup(activity);
		RadioGroup.LayoutParams rgParams = new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.toPx(40.0f));
		rgParams.topMargin = UiUtils.toPx(5.0f);
		radioGroup.setLayoutParams(rgParams);
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		radioGroup.setBackground(null);
		layout3.addView(radioGroup);
		// Registered before check(1) below, so that call already runs BitRateChangeListener, which
		// sets bitRate to 600 and stores it.
		radioGroup.setOnCheckedChangeListener(checkListener);
		bitRateGroup = radioGroup;

		// Three 78 dp buttons plus two 2 dp gaps take 238 dp. That fits the 240 dp left inside the
		// content panel's 10 dp side padding.
		RadioButton rbtn1 = new RadioButton(activity);
		RadioGroup.LayoutParams rb1Params = new RadioGroup.LayoutParams(UiUtils.toPx(78.0f), UiUtils.toPx(32.0f));
		// Ids 1 to 3 are the values that BitRateChangeListener and restoreBitRate map to 600, 800
		// and 1200.
		rbtn1.setId(1);
		rbtn1.setLayoutParams(rb1Params);
		rbtn1.setGravity(Gravity.CENTER);
		rbtn1.setText("一般");
		rbtn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPx(14.0f));
		rbtn1.setButtonDrawable(android.R.color.transparent);
		rbtn1.setBackground(UiUtils.createStateDrawable("rec_res01.png", "rec_res02.png", android.R.attr.state_checked));
		RadioButton rbtn2 = new RadioButton(activity);
		RadioGroup.LayoutParams rb2Params = new RadioGroup.LayoutParams(UiUtils.toPx(78.0f), UiUtils.toPx(32.0f));
		rb2Params.leftMargin = UiUtils.toPx(2.0f);
		rbtn2.setId(2);
		rbtn2.setLayoutParams(rb2Params);
		rbtn2.setGravity(Gravity.CENTER);
		rbtn2.setText("高清");
		rbtn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPx(14.0f));
		rbtn2.setButtonDrawable(android.R.color.transparent);
		rbtn2.setBackground(UiUtils.createStateDrawable("rec_res01.png", "rec_res02.png", android.R.attr.state_checked));
		RadioButton rbtn3 = new RadioButton(activity);
		RadioGroup.LayoutParams rb3Params = new RadioGroup.LayoutParams(UiUtils.toPx(78.0f), UiUtils.toPx(32.0f));
		rb3Params.leftMargin = UiUtils.toPx(2.0f);
		rbtn3.setId(3);
		rbtn3.setLayoutParams(rb3Params);
		rbtn3.setGravity(Gravity.CENTER);
		rbtn3.setText("超清");
		rbtn3.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPx(14.0f));
		rbtn3.setButtonDrawable(android.R.color.transparent);
		rbtn3.setBackground(UiUtils.createStateDrawable("rec_res01.png", "rec_res02.png", android.R.attr.state_checked));
		
		radioGroup.addView(rbtn1);
		radioGroup.addView(rbtn2);
		radioGroup.addView(rbtn3);
		radioGroup.check(1);

		Button button = new Button(activity);
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.toPx(40.0f));
		btnParams.topMargin = UiUtils.toPx(15.0f);
		btnParams.gravity = Gravity.CENTER;
		button.setGravity(Gravity.CENTER);
		button.setLayoutParams(btnParams);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPx(16.0f));
		button.setTextColor(0xff264d2f);
		button.setText(StringResources.get("開始直播"));
		button.getPaint().setFakeBoldText(true);

		background = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xffdfffbf, 0xffdfffbf });
		background.setCornerRadius(UiUtils.toPx(3.0f));
		button.setBackground(background);
		button.setOnClickListener(clickListener);
		startButton = button;

		bodyLayout.addView(button);

		fl.addView(outerLayout);

		// Back presses go to the shared static listener. The dialog can be cancelled by back but
		// not by touching outside it, and window animations are turned off.
		dialog = DialogFactory.create(activity);
		dialog.setOnKeyListener(backKeyListener);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DismissListener(this));
		dialog.getWindow().setWindowAnimations(0);
		dialog.setContentView(fl);
	}

	/**
	 * Shows the dialog first, then loads the saved bitrate into the radio group. Resetting
	 * lastToggleTime lets the first click after showing through.
	 */
	public void show() {
		if (dialog != null) {
			dialog.show();
		}
		restoreBitRate();
		lastToggleTime = 0;
	}

	/**
	 * Hiding keeps the dialog and its views for the next show and does not run DismissListener.
	 * The lastToggleTime reset lets the next click through.
	 */
	public void hide() {
		if (dialog != null) {
			dialog.hide();
		}
		lastToggleTime = 0;
	}

	/**
	 * Needs buildDialog to have set startButton. With isLive true it applies the green start look
	 * and text, otherwise the red stop look and text.
	 */
	public void updateStartButton() {

		if (isLive) {
			background = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xffdfffbf, 0xffdfffbf });
			background.setCornerRadius(UiUtils.toPx(3.0f));
			startButton.setBackground(background);
			startButton.setText("開始直播");
			startButton.setTextColor(0xff264d2f);
		} else {
			background = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xffb50000, 0xffb50000 });
			background.setCornerRadius(UiUtils.toPx(3.0f));
			startButton.setBackground(background);
			startButton.setText("停止直播");
			startButton.setTextColor(0xffffffff);
		}
	}

}
