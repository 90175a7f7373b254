/*
 * Builds the views of an in-app recharge screen in code and sends the HTTP requests behind it. The
 * constructor lays out a fixed frame: a title bar on top, an optional hint bar at the bottom and a
 * scrolling column between them. It then fills that column with the list of provider buttons. Each
 * show... method empties contentContainer and builds one screen inside it: a provider list, an
 * amount form, a country form, a card form, a point picker or a result page. Views, scratch layout
 * params and drawables live in fields, and most buttons share one click listener.
 */
package com.welvaren.sdk.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.adapter.ImageListAdapter;
import com.welvaren.sdk.base.adapter.PayItem;
import com.welvaren.sdk.base.adapter.PayItemAdapter;
import com.welvaren.sdk.base.adapter.TradeMoneyAdapter;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.LoadingView;
import com.welvaren.sdk.base.ui.LongClickButton;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.ui.widget.ListPicker;
import com.welvaren.sdk.base.ui.picker.OptionPicker;
import com.welvaren.sdk.base.ui.picker.TextInputPicker;
import com.welvaren.sdk.base.ui.picker.widget.InputField;
import com.welvaren.sdk.base.ui.picker.widget.PasswordField;
import com.welvaren.sdk.base.ui.picker.widget.Sizes;
import com.welvaren.sdk.base.util.AppUtil;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.sdk.config.InputBarStyles;
import com.welvaren.sdk.pay.model.PayAmount;
import com.welvaren.sdk.thirdpay.ThirdPayManager;
import com.welvaren.sdk.util.SdkFacade;
import com.welvaren.sdk.log2.OrientationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 儲值支付界面
 */

@SuppressWarnings({"deprecation", "rawtypes", "unchecked"})
public class RechargePanel {
    
    private static final String TAG = RechargePanel.class.getSimpleName();
    
    // 金额选择按钮
    public PayButtonHolder[] amountButtons = null;
    
    // 支付回调监听器
    ItemSelectListener payCallback = null;
    
    // UI组件
    public FrameLayout rootLayout;
	// Screen-sized RelativeLayout inside rootLayout. It holds the title frame (id 100) at the top,
	// the hint bar (id 101) at the bottom, and the scroll container placed between them by rules
	// that name those two ids.
	public RelativeLayout  bodyLayout;
	public ScrollView scrollContainer;
	// Vertical column inside scrollContainer. Each show... method calls removeAllViews on it
	// first, so only one screen is attached at a time. Buttons and layouts cached in fields
	// survive the clearing and can be attached again.
	public LinearLayout contentContainer;
	public FrameLayout titleFrame;
	// Pixel height of the title bar. It is copied from the title frame's layout params (63 dp
	// through UiUtils.dp) at construction.
	public int titleBarHeight;
	
	// convertToGold returns this value as soon as it has sent its request, so the caller gets what
	// this field held at that moment, not the answer to that request.
	public String statusText = "";
	// Static, so every panel shares it. showPayFormByType uses it as the starting amount only for
	// payType6. Its initial value is an empty string.
	public static String cachedAmount = "";
	// Static selection state written by showPayDetailForm. selectedPayKey is the picker's selected
	// tag and is the key into PayConfig.currencyMap, extraMap and paymentMap.
	// selectedCurrencySymbol is the currency looked up with that key.
	static String selectedPayKey = "";
	static String selectedCurrencySymbol = ""; 
	
	// Holds the picker built by the latest showAmountPicker call. It is an OptionPicker over trade
	// amounts or a TextInputPicker, chosen by isMyCardInputStyle, and it is replaced on every
	// call.
	ListPicker payListHelper;
	// Same role as payListHelper, but filled by showAmountInput, whose list is not filtered by the
	// 10000-point limit.
	ListPicker otherPayListHelper;
	// Payment-way dropdown built by showPayFormByType (every type except 6 and 25) and by
	// showPayDetailForm. loadCachedPayWay writes its tag and text, so it has to exist before that
	// call, except for payType23, where nothing is written.
	OptionPicker payPicker;
	// Country dropdown built by showCountryForm over PayConfig.countryNames. Its item clicks and
	// text changes go to listeners that receive this panel.
	OptionPicker countryPicker;
	
	// Text of the amount field when showRechargeForm has just built and filled it.
	public String platAmountText;
	// String copy of amountInput's text, taken right after a form adds its amount field. It holds
	// text, not the view.
	public String amountText;
	
	// 上下文
	Context context;
	
	// OK button of the page built by showPayConfirm. It is replaced each time that page is
	// rebuilt.
	public Button confirmButton;
	
	// 按钮
	public Button saveButtonMyCard;
	// Both title-bar buttons sit in titleFrame, which is never cleared, so they stay across screen
	// changes. backToGameButton is made once in the constructor. backButton is made lazily by
	// setBackButtonVisible.
	public Button backToGameButton = null;
	public Button backButton = null;
	
	// 是否显示订单号和消费豆点
	public boolean isBonusVisible = false;
	// Read by showPayConfirm. When true, the order-number and spent-points rows are shown and the
	// contact-service button is hidden. When false, it is the other way round.
	public boolean isBeanVisible = false;
	
	// 界面元素
	public Button googleWalletButton;
	// Save buttons of showPayFormByType for payType6 and payType25 respectively. Each build of
	// those forms replaces the previous button.
	public Button appStoreButton;
	public Button appStoreOtherButton;
	
	// Bottom bar with id 101. At construction it is hidden when ThirdPayManager returns an empty
	// hint; otherwise it shows that hint.
	private LinearLayout hintLayout;
	public Button razerGoldButton;
	// Created once by showAmountPicker and added again on every visit. In contrast,
	// showAmountInput creates a new saveButtonLast each time.
	public Button saveButtonPoints;
	
    public Button codaPayButton;
    public Button payssionButton;
    // Save buttons of specific forms, all sharing clickListener. saveButtonThailand belongs to the
    // country form. saveButtonCurrency belongs to showRechargeForm. saveButtonPayssion belongs to
    // the forms of types 15, 16 and 17 and to the detail form. saveButtonYandex belongs to type
    // 19.
    public Button saveButtonThailand;
    public Button saveButtonCurrency;
    public Button saveButtonPayssion;
    public Button saveButtonYandex;
    public Button continueButton;
    
	// Built once by showMyCardForm and attached again on later visits. The same input views are
	// reused, so the card number and password typed earlier are still in them.
	public LinearLayout mycardFormLayout;
	
	// Set by showCountryForm to the string "Thailand" and to the PayItem that PayConfig returns
	// for it. The form reads the currency and the min and max amounts from countryInfo, so that
	// lookup must not return null.
	public String countryCode = null; // 国家代码 
	public PayItem countryInfo = null; // 国家信息
	
	// Created by showPaymentMethods but never added to any layout there.
	public Button beanRechargeButton;
	
	// Amount field of whichever of showPayFormByType, showPayDetailForm or showCountryForm ran
	// last. Each of them replaces it with a new EditText.
	public EditText amountInput;
	//Mycard卡号和密码输入框
	InputField cardNumberInput;
	// Card-number and password inputs of the form built by showMyCardForm. Each is limited to 50
	// characters and is created only once, together with that form.
	PasswordField passwordInput;

	    // Provider buttons made by createPayButton. Each is created at most once, kept in its
	    // field, and added back whenever its list screen is rebuilt.
	    public Button mycardButton;
	    public Button onlinePointsButton;
	    public Button pointCardButton;

	    public Button memberDiscountButton;

	    public Button planet3Button;
	    public Button yandexButton;
	    public Button qiwiButton;
	    public Button yandexRuButton;
	    public Button razerGoldPinButton;
	    public Button razerGoldWalletButton;

	    public Button globalCreditCardButton;

	
	// Row of quick-amount buttons and row of the typed amount. The form builders store them here
	// after building them. showCountryForm sets only the input row.
	LinearLayout quickAmountRow;
	LinearLayout inputAmountRow;
	
	//快捷金额
	TextView quickAmountLabel;
	// Label, range text and minus button of the current detail or country form. The range text
	// shows min—max and is hidden unless the screen is landscape.
	TextView inputAmountLabel;
	TextView currencyHintLabel;
	LongClickButton decreaseButton;
	//amount输入框
	public EditText amountInputField;
	//可获得的豆点
	public TextView beanCountView;
	//游戏商品
	public TextView goodsNameView;
	//豆点跳转
	public TextView beanLinkView;
	//余额
	public static TextView balanceView;
	
	// Static list reset to a new empty list at the start of showPayDetailForm, before it is passed
	// to addAmountGrid. Because it is static, that reset is visible to every instance.
	static ArrayList amountOptions;
	
	// Taken from OrientationUtils.isLandscape at construction and never recomputed here. A panel
	// therefore keeps the margins and text sizes of the orientation it was created in.
	boolean isLargeScreen;
	
	// Starting item size. showPayFormByType sets 210x100 for types 6 and 25 and 120x80 for other
	// types. showPayDetailForm and showCountryForm set 150x95.
	private int itemWidth = 210;
	int itemHeight = 80;

	//Button样式
    GradientDrawable normalDrawable;
    // Scratch drawables reassigned before each styled view. A view keeps the drawable object it
    // was given, so assigning a new one to the field later does not restyle earlier views.
    GradientDrawable pressedDrawable;
	
	//标题背景
	Drawable titleBackground;

	// 支付类型
    public int payTypeNone = 0;

    // Type codes 1 to 27, compared against the paytype argument of the form builders; payTypeNone
    // is 0. They are non-final instance fields, so each panel holds its own copy.
    public int payType1 = 1;
	public int payType2 = 2;
	public int payType3 = 3;
	public int payType4 = 4;
	public int payType5 = 5;
	public int payType6 = 6;
	public int payType7 = 7;
	public int payType8 = 8;
	public int payType9 = 9;
	public int payType10 = 10;
    public int payType11 = 11;
    public int payType12 = 12;
    public int payType13 = 13;
    public int payType14 = 14;
    public int payType15 = 15;
    public int payType16 = 16;
    public int payType17 = 17;
    public int payType18 = 18;
    public int payType19=19;
    public int payType20=20;
    public int payType21=21;
    public int payType22=22;
    public int payType23=23;
    public int payType24=24;
    public int payType25=25;
    public int payType26=26;
    public int payType27=27;

    //最小金额
 	String selectedAmount = "0.99";
	String maxAmount = "1000000";

 	private JSONObject payConfigJson = null;
	private JSONObject rechargeConfigJson = null;
	private String pendingOrderId = null;
	private String pendingCurrency = null;
	private String pendingAmount = null;
	private String pendingCardType = null;
	
	// Set to false by showMyCardForm each time the card form is shown.
	boolean isMyCardFormShown = false;
    // One listener instance that receives this panel. It is attached to the provider buttons, save
    // buttons, back button, bean link and result-page buttons, so the buttons can only be told
    // apart by which field holds each one.
    View.OnClickListener clickListener = new PayPageClickListener(this);

	private List payMethodList = null;
	private List amountList = null;
	
	//适配器
	private PayItemAdapter optionsAdapter = null;
	// Adapter over PayConfig.cachedList. showPayFormByType and showPayDetailForm rebuild it for
	// their payment-way pickers.
	PayItemAdapter paymentAdapter = null;
	
	//图片列表适配器
	ImageListAdapter countryAdapter = null;
	
	//记录列表
	private HashMap recordMap = null;
	
	//状态列表
	private HashMap stateMap = null;
	
	//背景drawable资源
	private Drawable backNormalDrawable = null;
	// Loaded on first need by either setBackButtonVisible or addBackToGameButton, whichever runs
	// first, then shared by both. Each button wraps them in its own pressed selector.
	private Drawable backPressedDrawable = null;
	
	//layout属性变量
	LinearLayout.LayoutParams sharedLayoutParams;
	
    /**
     * 创建支付界面
     */
	public RechargePanel(Context context) {
		// A user must be logged in, because the title text dereferences the current user's id. The
		// order of the steps below matters. titleFrame must exist before setBackButtonVisible adds
		// the back button to it. Ids 100 and 101 are set before scrollContainer's rules refer to
		// them.
		this.context = context;
		
		// Called before any size below is read from UiUtils.dp, UiUtils.screenWidth or
		// UiUtils.screenHeight.
		UiUtils.init(context);
		isLargeScreen = OrientationUtils.isLandscape(context);

		/*
		 * 初始化状态
		 */
		if(this.stateMap==null){
			stateMap = new HashMap();
			stateMap.put("isloaded", false);
			
			this.recordMap = new HashMap();
		}

		/*
		 *  root layout
		 */
		rootLayout = new FrameLayout(context);
		rootLayout.setBackgroundColor(Color.WHITE);
		
		/*
		 * 整个界面
		 */
		bodyLayout = new RelativeLayout(context);
        FrameLayout.LayoutParams bodyLParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Sizes the body to the full screen in pixels from UiUtils. Multiplying by 1 leaves the
        // values unchanged.
        bodyLParams.width = UiUtils.screenWidth * 1;
        bodyLParams.height = UiUtils.screenHeight * 1;
        bodyLParams.gravity = Gravity.CENTER;
		bodyLayout.setLayoutParams(bodyLParams);
		rootLayout.addView(bodyLayout);
		
		/*
		 * 遮罩层
		 */
		overlayFrame = new FrameLayout(context);
		FrameLayout.LayoutParams fLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fLp.width = UiUtils.screenWidth * 1;
        fLp.height = UiUtils.screenHeight * 1;
		overlayFrame.setLayoutParams(fLp);
		// The overlay is screen-sized and is added after bodyLayout, so it draws on top of
		// everything once made visible. It starts GONE, so it takes no space and gets no touches.
		overlayFrame.setVisibility(View.GONE);
		rootLayout.addView(overlayFrame);
		
		/*
		 * 背景图片
		 */
		titleFrame = new FrameLayout(context);
		// scrollContainer's BELOW rule refers to id 100, so changing this id means changing that
		// rule as well.
		titleFrame.setId(100);
		
		titleBackground = DrawableLoader.load("pay_title_main_v.jpg");
		
		// sharedLayoutParams is a scratch field. Each view gets a newly created instance before
		// the fields are changed, because setLayoutParams keeps the object. Changing an instance
		// that was already handed out would also resize the earlier view.
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dp(63));
        sharedLayoutParams.width = UiUtils.screenWidth;
        sharedLayoutParams.height = UiUtils.dp(63);
		// Recorded after both height assignments, so it equals UiUtils.dp(63).
		this.titleBarHeight = sharedLayoutParams.height;
		
		titleFrame.setLayoutParams(sharedLayoutParams);
		titleFrame.setPadding(0, UiUtils.dp(3), 0, UiUtils.dp(3));
		titleFrame.setBackgroundDrawable(titleBackground);
		
		RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		bodyLayout.addView(titleFrame, rlLp);
		
		TextView titleText = new TextView(context);
		FrameLayout.LayoutParams fLp1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		fLp1.gravity = Gravity.CENTER;
		titleText.setLayoutParams(fLp1);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		titleText.setTextColor(0xFF6C7A97);
		// Two lines: the localized title and then "ID: " followed by the user id. getCurrentUser()
		// is dereferenced without a check.
		titleText.setText(StringResources.get("4399儲值") + "\nID: " + LoginManager.getInstance().getCurrentUser().userId);
		titleText.getPaint().setFakeBoldText(true); //设置粗体
		titleFrame.addView(titleText);
	
		/*
		 * 游戏提示
		 */
		hintLayout = new LinearLayout(context);
		// scrollContainer's ABOVE rule refers to id 101.
		hintLayout.setId(101);
		sharedLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		hintLayout.setLayoutParams(sharedLayoutParams);
		hintLayout.setPadding(0,0,0,UiUtils.dp(16));
		hintLayout.setGravity(Gravity.CENTER);
		hintLayout.setBackgroundColor(Color.WHITE);
		
		RelativeLayout.LayoutParams rlLp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		rlLp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bodyLayout.addView(hintLayout,rlLp2);
		
		TextView throughHintText = new TextView(context);
		FrameLayout.LayoutParams fLp2 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		fLp2.gravity = Gravity.CENTER;
		throughHintText.setLayoutParams(fLp2);
		throughHintText.setGravity(Gravity.CENTER);
		throughHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		throughHintText.setTextColor(0xFFEA0000);
		// Default text that never stays on screen. It is replaced below by ThirdPayManager's hint
		// when that hint is non-empty, and the whole bar is hidden when it is empty.
		throughHintText.setText("如使用非官方商店儲值購買禮包，超出的金額將轉換成遊戲貨幣");
		hintLayout.addView(throughHintText);
		
		/*
		 * 可滚动的父层
		 */
		scrollContainer = new ScrollView(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		sharedLayoutParams.leftMargin = UiUtils.dp(13);
		sharedLayoutParams.rightMargin = UiUtils.dp(13);
		scrollContainer.setLayoutParams(sharedLayoutParams);
		this.scrollContainer.setFadingEdgeLength(0);

		scrollContainer.setBackgroundColor(Color.WHITE);
		scrollContainer.setVerticalScrollBarEnabled(false);
		scrollContainer.setClickable(true);
		// fillViewport stretches contentContainer to the scroll view's height when the content is
		// shorter than the viewport.
		scrollContainer.setFillViewport(true);
		
		rlLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// Placed between the title frame (id 100) and the hint bar (id 101), so the list scrolls
		// between the two fixed bars.
		rlLp.addRule(RelativeLayout.BELOW, 100);
		rlLp.addRule(RelativeLayout.ABOVE,101);
		bodyLayout.addView(scrollContainer,rlLp);
		
		/*
		 * 容器
		*/
		contentContainer = new LinearLayout(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		sharedLayoutParams.weight = 1.0f;
		contentContainer.setLayoutParams(sharedLayoutParams);
		
		contentContainer.setBackgroundColor(Color.WHITE);
		contentContainer.setOrientation(LinearLayout.VERTICAL);
		scrollContainer.addView(contentContainer);
		
		/*
		 * 加载框
		 */
		loadingDialog = new LoadingView(context);
		
		/*
		 * 游戏提示
		 */
		if(SdkFacade.isEmpty(ThirdPayManager.getInstance().getHintText())){
			hintLayout.setVisibility(View.GONE);
		}else{
			throughHintText.setText(ThirdPayManager.getInstance().getHintText());
		}
		
		/**
		 * 添加支付按钮
		 */
		showPaymentMethods();
		addBackToGameButton();
		setBackButtonVisible(false);
	}
	
	// Returns the quick-amount strings for a form and sets selectedAmount as a side effect. Region
	// "7" takes priority over paytype: it uses PayConfig.productList itself (not a copy) when that
	// list is non-empty, with its first item as selectedAmount. Otherwise region "7" uses four
	// fixed prices starting at 0.49. In other regions, payType25 gets 500–5000 with selectedAmount
	// 30, and every other type gets 0.99–19.99 with 0.99.
	private ArrayList buildAmountList(int paytype) {
		ArrayList priceList = new ArrayList();
		if("7".equals(WelvarenSDK.mRegion)){
			if(PayConfig.productList!=null&&PayConfig.productList.size()>0){
				priceList = PayConfig.productList;
				selectedAmount = (String) PayConfig.productList.get(0);
			}else{
				priceList.add("0.49");
				priceList.add("1.99");
				priceList.add("9.99");
				priceList.add("19.99");
				selectedAmount="0.49";
			}
		}else if(paytype == payType25){
			priceList.add("500");
			priceList.add("1000");
			priceList.add("2000");
			priceList.add("5000");
			selectedAmount="30";
		}else{
			priceList.add("0.99");
			priceList.add("4.99");
			priceList.add("9.99");
			priceList.add("19.99");
			selectedAmount="0.99";
		}
		return priceList;
	}
	/**
	 * 金额过滤(去掉点数超过10000的选项)
	 * 
	 * @param arrayList
	 */
	private List filterAmountLimit(List arrayList) {
		// Returns a new list without entries whose points value exceeds 10000. A null or empty
		// input gives a new empty list, so callers never receive null.
		if(arrayList!=null && !arrayList.isEmpty()){
			List amounts = new ArrayList(arrayList);
			// Loops over the original list but removes from the copy, so removing entries does not
			// disturb the iteration.
			for(Object object : arrayList){
				PayAmount amount = (PayAmount)object;
				try {
					// Example: points "20000" is removed, while "10000" and "500" stay. Empty
					// points are skipped. A non-numeric value throws inside the try, is ignored,
					// and the entry stays.
					if(!StringUtil.isEmpty(amount.getPoints()) && Integer.valueOf(amount.getPoints())>10000){
						amounts.remove(object);
					}
				} catch (Exception e) {}
			}
			return amounts;
		}else{
			return new ArrayList();
		}
	}
	
	/**
     * 显示/隐藏键盘
     */
    public static void toggleKeyboard(Context context ,View view, boolean show) {
        // Uses the view's window token, so the view has to be attached to a window. true requests
        // an implicit show. false hides the keyboard unless it was explicitly forced open.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            imm.showSoftInputFromInputMethod(view.getWindowToken(), InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
	
	// Fills container with one button per amount and replaces amountButtons with a new array of
	// the same size. highlightAmount therefore only sees the grid built last. If there are fewer
	// amounts than countPerRow, the buttons go straight into container. Otherwise they go into a
	// two-row block that is appended to container.
	private void addAmountButtons(Context context, LinearLayout container, ArrayList amounts, int countPerRow) {
		
		if(payTypeNone == payType22){
			container.removeAllViews();
			container.addView(quickAmountLabel);
		}
		
		// Example: 2 amounts with 3 per row create two buttons directly in container, after
		// whatever label it already holds. An empty list creates no buttons and a zero-length
		// array.
		if(amounts==null || amounts.size()<countPerRow){
			amountButtons = new PayButtonHolder[amounts.size()];
			for(int i=0; i< amounts.size(); i++){
				String amount = (String) amounts.get(i);
				PayButtonHolder button = new PayButtonHolder(this, context,amount);
				amountButtons[i]= button;
				container.addView(button.button);
			}
			return;
		}
		
		LinearLayout main = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		main.setLayoutParams(lp);
		main.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout line1 = new LinearLayout(context);
		line1.setLayoutParams(lp);
		line1.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout line2 = new LinearLayout(context);
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		line2.setLayoutParams(lp2);
		line2.setOrientation(LinearLayout.HORIZONTAL);
		
		main.addView(line1);
		main.addView(line2);
		
		// Grid path: the first countPerRow amounts fill line1, and all remaining amounts go to
		// line2 with no further wrapping. Example: 4 amounts in portrait (3 per row) give 3 + 1.
		// In landscape (4 per row) they give 4 + 0, leaving line2 empty. Seven amounts in portrait
		// would put 4 on line2.
		amountButtons = new PayButtonHolder[amounts.size()];
		for(int i=0; i<countPerRow; i++){
			String amount = (String) amounts.get(i);
			PayButtonHolder button = new PayButtonHolder(this, context,amount);
			amountButtons[i] = button;
			line1.addView(button.button);
		}
		
		for(int i=countPerRow; i<amounts.size();i++){
			String amount = (String) amounts.get(i);
			PayButtonHolder button = new PayButtonHolder(this, context,amount);
			amountButtons[i] = button;
			line2.addView(button.button);
		}
		
		container.addView(main);
	}

	// Uses 4 buttons per row in landscape and 3 otherwise.
	void addAmountGrid(Context context, LinearLayout container, ArrayList amounts, boolean isLandscape) {
		addAmountButtons(context, container ,amounts, isLandscape? 4 : 3);
	}
	
	/*
     * 金额货币换算
     */
    public static void requestCurrencyExchange(String amounts, String originalCurrency, String targetCurrency){

        // Static GET carrying the app params from LoginManager.appInfo, the user's oauth token,
        // the amount list and both currency codes. The response is handled asynchronously by a
        // RateCallback built with the same amounts string.
        String url = SdkConfig.baseUrl + "pay/util/currency_exchange";
		com.welvaren.xutils.http.RequestParams params = new com.welvaren.xutils.http.RequestParams();
		
		LoginManager.getInstance();
		LoginManager.appInfo.fillParams(params);
		
		params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().oauthToken);
		
		params.addQueryStringParameter("amount_list", amounts);
		params.addQueryStringParameter("from_currency_code", originalCurrency);
		params.addQueryStringParameter("to_currency_code", targetCurrency);

        new com.welvaren.xutils.HttpUtils().send(com.welvaren.xutils.http.client.HttpMethod.GET, url, params, new RateCallback(amounts));
    }

	// Creates the back button on the first call: 65x36 dp, left side of titleFrame, wired to
	// clickListener. Later calls only switch it between VISIBLE and GONE. GONE rather than
	// INVISIBLE also frees its space.
	private void setBackButtonVisible(boolean flag){
		//返回按钮
		if(backButton == null){
			Button btn = new Button(context);
			// These drawables are shared with addBackToGameButton. Whichever method runs first
			// loads them, and the other reuses them.
			if(backNormalDrawable==null){
				backNormalDrawable = DrawableLoader.load("pay_btn_back.png");
				backPressedDrawable = DrawableLoader.load("pay_btn_back_pressed.png");
			}
			Drawable backDrawable = UiUtils.pressedSelector(backNormalDrawable, backPressedDrawable);
			FrameLayout.LayoutParams btnLp = new FrameLayout.LayoutParams(UiUtils.dp(65), UiUtils.dp(36));
			btnLp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			btnLp.leftMargin = UiUtils.dp(13);
			btn.setLayoutParams(btnLp);
			
			btn.setBackgroundDrawable(backDrawable);
			btn.setText(StringResources.get("返回"));
			btn.setTextColor(0xFF64697F);
			btn.setVisibility(View.VISIBLE);
			btn.setPadding(0, 0, 0, 0);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(13));
			btn.setOnClickListener(clickListener);
			
			backButton = btn;
			titleFrame.addView(btn);
		}
		
		if(flag){
			backButton.setVisibility(View.VISIBLE);
		}else{
			backButton.setVisibility(View.GONE);
		}
	}

	// Sets payPicker's selected tag and text. The preference holds a JSON string, and tag and
	// value are taken only when both keys exist. payType23 changes nothing. For 17 and 22 the
	// cached pair is used when present. In every other case, the first PayConfig.cachedList entry
	// is used if the list is non-empty. A missing preference or bad JSON leaves tag null, which
	// falls through to the cachedList branch.
	private void loadCachedPayWay(int paytype){
		String tag = null;
		String value = null;
		
		try {
			String json=PayDialog.getPrefString(context, "payssion_other_recharge_way");
			JSONObject jsonObject=null;
			if(json!=null){
				jsonObject=new JSONObject(json);
			}
			
			if(jsonObject!=null && jsonObject.has("payssion_other_recharge_way_tag") && 
					jsonObject.has("payssion_other_recharge_way_value")){
				tag = jsonObject.get("payssion_other_recharge_way_tag").toString();
				value = jsonObject.get("payssion_other_recharge_way_value").toString();
			}else{
				tag = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 载入默认的充值方式
		if(paytype==payType23){
		
		}else if((paytype==payType17 || paytype==payType22) && tag!=null && value!=null){
			SdkFacade.logInfo("缓存的充值方式为："+value);
			payPicker.setSelectedTag(tag);
			payPicker.setSelectedText(value);
		}else{
			if(PayConfig.cachedList!=null&&PayConfig.cachedList.size()>0){
				payPicker.setSelectedTag(((PayItem) PayConfig.cachedList.get(0)).getId());
				payPicker.setSelectedText(((PayItem) PayConfig.cachedList.get(0)).getTitle());
			}
		}
	}
	
	/**
     * 检查金额是否合法
     */
    final boolean validateAmount(String amountStr,String minAmount,String maxAmount) {

    	// Returns true only for a parsable amount between minAmount and maxAmount inclusive. Every
    	// failure except a parse error shows a toast. An empty minAmount counts as 0, and an empty
    	// maxAmount means there is no upper bound.
    	boolean isOk = false;
    	if(StringUtil.isEmpty(amountStr)){
    		Toast.makeText(context, StringResources.get("金額不能為空"), Toast.LENGTH_SHORT).show();
    	}else{
    		if(StringUtil.isEmpty(minAmount)){
    			minAmount="0";
    		}
    		try {
				// Example: "5" with min "10" shows the below-minimum toast and returns false.
				// "abc" throws in parseDouble, is caught, and returns false without a toast.
				if(Double.parseDouble(amountStr)<Double.parseDouble(minAmount)){
					Toast.makeText(context, StringResources.get("金額不能小於")+minAmount, Toast.LENGTH_SHORT).show();
				}
				else if(!StringUtil.isEmpty(maxAmount)&&Double.parseDouble(amountStr)>Double.parseDouble(maxAmount)){
					Toast.makeText(context, StringResources.get("金額不能超過"+maxAmount), Toast.LENGTH_SHORT).show();
				}else{
					isOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	
    	return isOk;
    }

    // Sends a GET with the order id, card serial and password, the user's oauth token and
    // DeviceInfo's role id. This HttpUtils is constructed with 60000, unlike the default instances
    // used elsewhere. DepositCallback receives this panel and the order id.
    final void submitMyCardPayment(String orderId, String serial, String password) {
    	com.welvaren.xutils.http.RequestParams params = new com.welvaren.xutils.http.RequestParams();
    	params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().oauthToken);
		params.addQueryStringParameter("order_id", orderId);
		params.addQueryStringParameter("card_id", serial);
		params.addQueryStringParameter("card_pwd", password);
		params.addQueryStringParameter("role_id", DeviceInfo.getInstance(context).roleId);
		
		String url = SdkConfig.baseUrl + "pay/mycard520/ingame_pay/";
		new com.welvaren.xutils.HttpUtils(60000).send(com.welvaren.xutils.http.client.HttpMethod.GET, url, params, new DepositCallback(this, orderId));
    }

    // Each button it makes starts GONE, so callers that want it shown must set VISIBLE. It also
    // overwrites sharedLayoutParams, normalDrawable and pressedDrawable. In landscape it uses 30
    // dp side margins and 7/13 dp top/bottom. Otherwise it uses 15 dp side margins and a 20 dp top
    // margin. The label is passed through StringResources.get.
    private Button createPayButton(String label){
    	Button payButton = new Button(context);
    	
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dp(40));
	
		if(isLargeScreen){
	        sharedLayoutParams.topMargin = UiUtils.dp(7);
			sharedLayoutParams.bottomMargin = UiUtils.dp(13);
			sharedLayoutParams.leftMargin = UiUtils.dp(30);
			sharedLayoutParams.rightMargin = UiUtils.dp(30);
		}else{
			sharedLayoutParams.topMargin = UiUtils.dp(20);
			sharedLayoutParams.leftMargin = UiUtils.dp(15);
			sharedLayoutParams.rightMargin = UiUtils.dp(15);
		}
		sharedLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		payButton.setLayoutParams(sharedLayoutParams);
		payButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		payButton.setTextColor(Color.WHITE);
		payButton.setText(StringResources.get(label));
		
		payButton.setPadding(0, 0, 0, 0);
		
		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF3B579D, 0xFF3B579D });
		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF2D4EA1, 0xFF2D4EA1 }); 
		normalDrawable.setCornerRadius(UiUtils.dp(3));
		pressedDrawable.setCornerRadius(UiUtils.dp(3));
		payButton.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
		
		payButton.setOnClickListener(clickListener);
		payButton.setVisibility(View.GONE);
		
		return payButton;
    }
    
	// Gives btnSelect.png to the button whose text equals value and btnNoSelect.png to all others,
	// loading a drawable for each button. Matching is exact string equality, so "5" does not match
	// a "5.00" button. It does nothing before any grid exists or when value is null.
	final void highlightAmount(String value){
		if (amountButtons == null || value == null) {
			return;
		}
		for (int i = 0; i < amountButtons.length; i++) {
			if (value.equals(amountButtons[i].button.getText()
					.toString())) {
				amountButtons[i].button.setBackgroundDrawable(DrawableLoader.load("btnSelect.png"));
			} else {
				amountButtons[i].button.setBackgroundDrawable(DrawableLoader.load("btnNoSelect.png"));
			}
		}
	}

    //加载配置
    public static void requestPayConfig() {

        // Static GET to the config endpoint with the app params and oauth token. PlatMoneyCallback
        // handles the response. showRechargeForm calls this as its last step.
        String url = SdkConfig.baseUrl + "pay/util/config";
        com.welvaren.xutils.http.RequestParams params = new com.welvaren.xutils.http.RequestParams();

        LoginManager.getInstance();
		LoginManager.appInfo.fillParams(params);

        params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().oauthToken);

        new com.welvaren.xutils.HttpUtils().send(com.welvaren.xutils.http.client.HttpMethod.GET, url, params, new PlatMoneyCallback());
    }
    
    // Created in the constructor. startOrder shows it with a loading message before it asks for an
    // order id.
    LoadingView loadingDialog = null;
    public FrameLayout overlayFrame;

    // Shows the card-entry form with the back button visible. The form, its two inputs and its
    // save button are built only while mycardFormLayout is null. Later calls add the same layout
    // again after the clear, so saveButtonMyCard always points to that one button.
    final void showMyCardForm() {
    	isMyCardFormShown = false;
    	contentContainer.removeAllViews();
    	setBackButtonVisible(true);
    	
    	if(mycardFormLayout==null){
    		mycardFormLayout = new LinearLayout(context);
        	sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
    		sharedLayoutParams.weight = 1.0f;
    		mycardFormLayout.setLayoutParams(sharedLayoutParams);
    		
    		mycardFormLayout.setBackgroundColor(Color.WHITE);
    		mycardFormLayout.setOrientation(LinearLayout.VERTICAL);
    		
    		TextView label = new TextView(context);
    		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		sharedLayoutParams.topMargin = UiUtils.dp(15);
    		label.setLayoutParams(sharedLayoutParams);
    		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
    		label.setTextColor(Color.BLACK);
    		label.setText(StringResources.get("請輸入Mycard卡號及密碼"));
    		
    		mycardFormLayout.addView(label);
    		
    		LinearLayout serialLayout = new LinearLayout(context);
    		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    		sharedLayoutParams.topMargin = UiUtils.dp(10);
    		serialLayout.setLayoutParams(sharedLayoutParams);
    		
    		serialLayout.setOrientation(LinearLayout.VERTICAL);
    		serialLayout.setGravity(Gravity.CENTER);
    		// Transparent fill with a 1 dp stroke and 3 dp corners frames the input.
    		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0x0, 0x0 });
    		normalDrawable.setCornerRadius(UiUtils.dp(3));
    		normalDrawable.setStroke(UiUtils.dp(1), 0xFF3B579D);
    		serialLayout.setBackgroundDrawable(normalDrawable);
    		
    		cardNumberInput = new InputField(context);
    		cardNumberInput.editText.setHint(StringResources.get("請輸入Mycard卡號"));
    		cardNumberInput.iconView.setVisibility(View.GONE);
    		cardNumberInput.clearButton.setVisibility(View.GONE);
    		//限制长度
    		cardNumberInput.editText.setFilters(new InputFilter[] {      
    			    new InputFilter.LengthFilter(50)       
    			});  

    		serialLayout.addView(cardNumberInput.rootView);
    		mycardFormLayout.addView(serialLayout);
    		
    		LinearLayout passwordLayout = new LinearLayout(context);
    		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    		sharedLayoutParams.topMargin = UiUtils.dp(10);
    		passwordLayout.setLayoutParams(sharedLayoutParams);
    		passwordLayout.setOrientation(LinearLayout.VERTICAL);
    		passwordLayout.setGravity(Gravity.CENTER);
    		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0x0, 0x0 });
    		normalDrawable.setCornerRadius(UiUtils.dp(3));
    		normalDrawable.setStroke(UiUtils.dp(1), 0xFF3B579D);
    		passwordLayout.setBackgroundDrawable(normalDrawable);
    		
    		passwordInput = new PasswordField(context);
    		passwordInput.editText.setHint(StringResources.get("請輸入密碼"));
    		passwordInput.iconView.setVisibility(View.GONE);
    		passwordInput.iconView.setVisibility(View.GONE);
    		//限制长度
    		passwordInput.editText.setFilters(new InputFilter[] {      
    			    new InputFilter.LengthFilter(50)       
    			});  

    		passwordLayout.addView(passwordInput.rootView);
    		mycardFormLayout.addView(passwordLayout);

    		// Padding here is given in raw pixels (60 and 10), not converted with UiUtils.dp like
    		// the margins.
    		Button saveButton = new Button(context);
    		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    		sharedLayoutParams.topMargin = UiUtils.dp(30);
    		sharedLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    		saveButton.setLayoutParams(sharedLayoutParams);
    		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
    		saveButton.setTextColor(Color.WHITE);
    		saveButton.setText(StringResources.get("儲值"));
    		saveButton.setPadding(60, 10, 60, 10);
    		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF3B579D, 0xFF3B579D });
    		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF2D4EA1, 0xFF2D4EA1 }); 
    		normalDrawable.setCornerRadius(UiUtils.dp(3));
    		pressedDrawable.setCornerRadius(UiUtils.dp(3));
    		saveButton.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
    		saveButton.setOnClickListener(clickListener);
    		
    		saveButtonMyCard = saveButton;
    		mycardFormLayout.addView(saveButton);
    	}
    	
    	contentContainer.addView(mycardFormLayout);
    }

	// Right-aligned partner of the back button, 60x36 dp. It creates a new button on every call
	// and sets no listener here. The constructor calls it once.
	private void addBackToGameButton() {
		
		final Button btn = new Button(context);
		if(backNormalDrawable==null){
			backNormalDrawable = DrawableLoader.load("pay_btn_back.png");
			backPressedDrawable = DrawableLoader.load("pay_btn_back_pressed.png");
		}
		Drawable backDrawable = UiUtils.pressedSelector(backNormalDrawable, backPressedDrawable);
		FrameLayout.LayoutParams btnLp = new FrameLayout.LayoutParams(UiUtils.dp(60), UiUtils.dp(36));
		btnLp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		btnLp.rightMargin = UiUtils.dp(13);
		btn.setLayoutParams(btnLp);
		
		btn.setBackgroundDrawable(backDrawable);
		btn.setText(StringResources.get("回遊戲"));
		btn.setTextColor(0xFF64697F);
		btn.setVisibility(View.VISIBLE);
		btn.setPadding(0, 0, 0, 0);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(13));
		
		backToGameButton = btn;
		titleFrame.addView(btn);
	}
	
	// Reads the string resource named myCardInputBarStyle. Only the card style or the default
	// style is accepted; any other value becomes the default style. A missing resource throws
	// inside the try and also gives the default.
	private String getInputBarStyle() {
		String style = InputBarStyles.defaultStyle();
		try {
			int resId = SdkFacade.getResourceId(context, "string", "myCardInputBarStyle");
			style = context.getString(resId);
			if(!InputBarStyles.myCardStyle().equals(style)&&!InputBarStyles.defaultStyle().equals(style)){
				style = InputBarStyles.defaultStyle();
			}
		} catch (Exception e) {}
		return style;
	}
	
	// True only when the resource resolves to the card style. showAmountPicker and showAmountInput
	// use this to choose between a list picker and free text input.
	final boolean isMyCardInputStyle() {
		return InputBarStyles.myCardStyle().equals(getInputBarStyle());
	}
	
	/*
	  *查询可充值金额对应的游戏货币
	*/
	  public String convertToGold(String amount, String currencyType) {

		  // Updates beanCountView for an amount. The exact string "0" is answered immediately with
		  // a zero plus PayConfig.emptyText, so beanCountView must already exist; "0.00" still
		  // goes to the server. Any other amount sends a GET with the amount and currency code and
		  // returns statusText immediately, before BalanceCallback (which receives this panel, the
		  // amount and the currency) has run.
		  if ("0".equals(amount)) {
			  beanCountView.setText(" 0("+StringResources.get(PayConfig.emptyText)+")");
			  return "0";
		  }

		  String url = SdkConfig.baseUrl + "pay/util/amount_to_gold";

		  com.welvaren.xutils.http.RequestParams params = new com.welvaren.xutils.http.RequestParams();

		  LoginManager.getInstance();
		  LoginManager.appInfo.fillParams(params);

		  params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().oauthToken);

		  params.addQueryStringParameter("amount_list", amount);
		  params.addQueryStringParameter("currency_code", currencyType);
		  
		  new com.welvaren.xutils.HttpUtils().send(com.welvaren.xutils.http.client.HttpMethod.GET, url, params, new BalanceCallback(this,amount,currencyType));
		
		return statusText;
	}

    // Rebuilds the provider list in a fixed order from cached buttons. Each button is created once
    // by createPayButton and starts GONE. Only the first button is made visible here; the others
    // keep whatever visibility they already had. Adding them again works because removeAllViews
    // detached them first.
    public void showPaymentMethods(){
    	contentContainer.removeAllViews();
    	setBackButtonVisible(false);

		if(googleWalletButton==null){
		    googleWalletButton = createPayButton("Google Wallet");
		    googleWalletButton.setVisibility(View.VISIBLE);
		}	
		contentContainer.addView(googleWalletButton);

		if(mycardButton==null){
			mycardButton = createPayButton("MyCard");
		}	
		contentContainer.addView(mycardButton);

		if(globalCreditCardButton==null){
		        globalCreditCardButton = createPayButton("Global Credit Card");
		}	
		contentContainer.addView(globalCreditCardButton);


		if(razerGoldButton==null){
			razerGoldButton = createPayButton("Razer Gold");
		}
		contentContainer.addView(razerGoldButton);

		if(planet3Button==null){
			planet3Button = createPayButton("Planet3");
		}
		contentContainer.addView(planet3Button);

		if(yandexButton==null){
			yandexButton = createPayButton("Yandex.Money");
		}
		contentContainer.addView(yandexButton);

		if(qiwiButton==null){
			qiwiButton = createPayButton("QIWI");
		}
		contentContainer.addView(qiwiButton);

		if(yandexRuButton==null){
			yandexRuButton = createPayButton("Яндекс");
		}
		contentContainer.addView(yandexRuButton);


		if(payssionButton==null){
			payssionButton = createPayButton("Payssion");
			// The label depends on WelvarenSDK.mRegion only when the button is first created. A
			// later region change does not relabel it.
			if ("4".equals(WelvarenSDK.mRegion)) {
				payssionButton.setText("Payssion");
			} else {
				payssionButton.setText(StringResources.get("更多"));
			}
		}
		contentContainer.addView(payssionButton);

		if(codaPayButton==null){
			codaPayButton = createPayButton("CodaPay");
		}
		contentContainer.addView(codaPayButton);

		// 豆点储值按钮只创建，不加入列表
		if(beanRechargeButton==null){
			beanRechargeButton = createPayButton("豆點儲值");
		}
		
    }

    // Builds the points form: balance row, typed-amount row, quick amounts, goods row and save
    // button. The static balanceView and goodsNameView are assigned along the way. If the amount
    // field is non-empty, the method looks up gold for it and then requests the pay config.
    public void showRechargeForm(WelvarenTradeInfo tradeInfo){
		contentContainer.removeAllViews();
		setBackButtonVisible(true);

		LinearLayout layout = new LinearLayout(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        if(isLargeScreen){
			sharedLayoutParams.topMargin = UiUtils.dp(20);
			sharedLayoutParams.bottomMargin = UiUtils.dp(20);
			sharedLayoutParams.leftMargin = UiUtils.dp(30);
			sharedLayoutParams.rightMargin = UiUtils.dp(30);
		}else{
			sharedLayoutParams.topMargin = UiUtils.dp(20);
			sharedLayoutParams.leftMargin = UiUtils.dp(10);
			sharedLayoutParams.rightMargin = UiUtils.dp(10);
		}
        layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(sharedLayoutParams);
		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
   		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
   		normalDrawable.setCornerRadius(UiUtils.dp(3));
   		pressedDrawable.setCornerRadius(UiUtils.dp(3));
   		contentContainer.addView(layout);
   		
		LinearLayout balanceLayout = new LinearLayout(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        if(isLargeScreen){
        	sharedLayoutParams.topMargin = UiUtils.dp(10);
	    	sharedLayoutParams.rightMargin = UiUtils.dp(10);
		}else{
			sharedLayoutParams.rightMargin = UiUtils.dp(10);
		}
        balanceLayout.setOrientation(LinearLayout.HORIZONTAL);
        balanceLayout.setLayoutParams(sharedLayoutParams);
  		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
   		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
   		normalDrawable.setCornerRadius(UiUtils.dp(3));
   		pressedDrawable.setCornerRadius(UiUtils.dp(3));
   		layout.addView(balanceLayout);
   		
   		TextView balanceLabelView = new TextView(context);
   		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dp(40));
   		if(isLargeScreen){
   			balanceLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
   		}else{
   			balanceLabelView.setGravity(Gravity.CENTER);
   			balanceLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		}
   		balanceLabelView.setText(StringResources.get("現有豆點"));
   		balanceLabelView.setTextColor(0xFF6C7A97);
   		balanceLabelView.setLayoutParams(sharedLayoutParams);
		
		//余额
		TextView balanceTextView = new TextView(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(140),UiUtils.dp(40));
		sharedLayoutParams.leftMargin = UiUtils.dp(10);
		balanceTextView.setTextColor(0xFF6C7A97);
		if(isLargeScreen){
			balanceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		}else{
			balanceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		}
		balanceTextView.setLayoutParams(sharedLayoutParams);
		
		// balanceView is static, so the balance label is shared by all panels. showPayConfirm
		// later reads it to compute the remaining points.
		balanceView = balanceTextView;
		
		balanceLayout.addView(balanceLabelView);
		balanceLayout.addView(balanceTextView);
   		
   		LinearLayout amountLayout = new LinearLayout(context);
   		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			sharedLayoutParams.topMargin = UiUtils.dp(10);
			sharedLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			amountLayout.setOrientation(LinearLayout.HORIZONTAL);
			amountLayout.setLayoutParams(sharedLayoutParams);
	      	normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
	       	pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
	       	normalDrawable.setCornerRadius(UiUtils.dp(3));
	       	pressedDrawable.setCornerRadius(UiUtils.dp(3));
	       	
	       	TextView  amountLabelView = new TextView(context);
   		if(isLargeScreen){
   			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dp(40));
   			sharedLayoutParams.rightMargin = UiUtils.dp(10);
   			amountLabelView.setTextSize(20);
   		}else{
   			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dp(40));
   			sharedLayoutParams.rightMargin = UiUtils.dp(10);
   			amountLabelView.setTextSize(16);
		}
   		amountLabelView.setText(StringResources.get("快捷金額"));
   		amountLabelView.setTextColor(0xFF6C7A97);
   		amountLabelView.setLayoutParams(sharedLayoutParams);
   		amountLayout.addView(amountLabelView);   
   		
   		// Fixed quick amounts of 50, 500, 1000 and 5000 points. With 3 per row in portrait they
   		// wrap to 3 + 1. In landscape all four fit on the first row.
   		ArrayList dataList = new ArrayList();
   		dataList.add("50");
   		dataList.add("500");
   		dataList.add("1000");
   		dataList.add("5000");
   		addAmountGrid(context, amountLayout, dataList, isLargeScreen);
   		
		LinearLayout amountLayout2 = new LinearLayout(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
       	sharedLayoutParams.topMargin = UiUtils.dp(10);
       	sharedLayoutParams.rightMargin = UiUtils.dp(10);
       	amountLayout2.setOrientation(LinearLayout.HORIZONTAL);
       	amountLayout2.setLayoutParams(sharedLayoutParams);
       	normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
       	pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
       	normalDrawable.setCornerRadius(UiUtils.dp(3));
       	pressedDrawable.setCornerRadius(UiUtils.dp(3));
       	
       	// amountLayout2, the typed-amount row, is added before amountLayout, so it appears above
       	// the quick amounts even though it is filled later.
       	layout.addView(amountLayout2);
       	
       	layout.addView(amountLayout);
   		
   		TextView textView = new TextView(context);
   		if(isLargeScreen){
   			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,UiUtils.dp(40));
   			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
   		}else{
   			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,UiUtils.dp(35));
   			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		}
   		textView.setText(StringResources.get("輸入金額"));
   		textView.setTextColor(0xFF6C7A97);
   		textView.setLayoutParams(sharedLayoutParams);

		EditText amountText = new EditText(context);
		if(isLargeScreen){
			sharedLayoutParams = new LayoutParams(UiUtils.dp(120),UiUtils.dp(40));
			sharedLayoutParams.leftMargin = UiUtils.dp(10);
			amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(18));
		}else{
			sharedLayoutParams = new LayoutParams(UiUtils.dp(90),UiUtils.dp(40));
			sharedLayoutParams.leftMargin = UiUtils.dp(10);
			amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(14));
		}
		// Starts at tradeInfo.money, raised to PayConfig.minAmount when it is below that. Example:
		// money "10" with minAmount "30" shows 30, and "50" shows 50. A null or non-numeric value
		// throws, is printed, and leaves the field empty. In that case the gold lookup at the end
		// is skipped.
		try {
			if(Double.parseDouble(tradeInfo.money)<Double.parseDouble(PayConfig.minAmount)){
				amountText.setText(PayConfig.minAmount);
			}else{
				amountText.setText(tradeInfo.money);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		amountText.setTextColor(0xFF6C7A97);
		amountText.setGravity(Gravity.CENTER);
    	// Unsigned input with a decimal point allowed. Together with the 9-character filter below,
    	// this limits what can reach the watchers.
    	amountText.setKeyListener(new DigitsKeyListener(false,true));
		amountText.setBackgroundDrawable(DrawableLoader.loadScaled("btnNoSelect.png"));
		amountText.setLayoutParams(sharedLayoutParams);
		amountInputField = amountText;
		//限制长度
		amountText.setFilters(new InputFilter[] {      
			    new InputFilter.LengthFilter(9)       
			});  
		amountText.addTextChangedListener(new DecimalInputWatcher(RechargePanel.this));   
		amountText.setOnEditorActionListener(new AmountEditorActionListener(RechargePanel.this));

		TextView amountTextView = new TextView(context);
		if(isLargeScreen){
			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,UiUtils.dp(35));
			amountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		}else{
			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,UiUtils.dp(35));
			sharedLayoutParams.leftMargin = UiUtils.dp(5);
			amountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		}
		amountTextView.setText(StringResources.get("(點)"));
		amountTextView.setTextColor(0xFF6C7A97);
		amountTextView.setLayoutParams(sharedLayoutParams);
		
		TextView beanTextView = new TextView(context);
		if(isLargeScreen){
			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,UiUtils.dp(40));
			sharedLayoutParams.leftMargin = UiUtils.dp(10);
			beanTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		}else{
			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,UiUtils.dp(35));
			sharedLayoutParams.leftMargin = UiUtils.dp(5);
			beanTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		}
		// Underlined with Html.fromHtml so it looks like a link. It shares clickListener and is
		// kept in beanLinkView.
		beanTextView.setText(Html.fromHtml("<u>"+  StringResources.get("獲取豆點")  +"</u>"));
		beanTextView.setTextColor(0xFF0000FF);
		beanTextView.setLayoutParams(sharedLayoutParams);
		beanTextView.setOnClickListener(clickListener);
		beanLinkView = beanTextView;
		
		amountLayout2.addView(textView);
		amountLayout2.addView(amountText);
		amountLayout2.addView(amountTextView);
		amountLayout2.addView(beanTextView);
		// Read after the text has been set above, so it holds the starting amount, possibly raised
		// to the minimum.
		platAmountText = amountInputField.getText().toString();
		
		LinearLayout goodsLayout = new LinearLayout(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
       	sharedLayoutParams.topMargin = UiUtils.dp(20);
       	sharedLayoutParams.rightMargin = UiUtils.dp(10);
       	goodsLayout.setOrientation(LinearLayout.HORIZONTAL);
       	goodsLayout.setLayoutParams(sharedLayoutParams);
       	normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
       	pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
       	normalDrawable.setCornerRadius(UiUtils.dp(3));
       	pressedDrawable.setCornerRadius(UiUtils.dp(3));
		layout.addView(goodsLayout);
       	
       	TextView goodsLabelView = new TextView(context);
   		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dp(40));
   		goodsLabelView.setText(StringResources.get("獲得商品"));
   		goodsLabelView.setTextColor(0xFF6C7A97);
   		if(isLargeScreen){
   			goodsLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		}else{
			goodsLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		}
   		goodsLabelView.setLayoutParams(sharedLayoutParams);
		
		TextView goodsTextView = new TextView(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(140),UiUtils.dp(40));
		sharedLayoutParams.leftMargin = UiUtils.dp(10);
		goodsTextView.setTextColor(0xFF6C7A97);
		if(isLargeScreen){
			goodsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		}else{
			goodsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		}
		goodsTextView.setLayoutParams(sharedLayoutParams);
		goodsNameView = goodsTextView;
		
		goodsLayout.addView(goodsLabelView);
		goodsLayout.addView(goodsTextView);
		
		LinearLayout buttonLayout = new LinearLayout(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		sharedLayoutParams.topMargin = UiUtils.dp(20);
		sharedLayoutParams.bottomMargin = UiUtils.dp(10);
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		buttonLayout.setLayoutParams(sharedLayoutParams);
		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
   		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
   		normalDrawable.setCornerRadius(UiUtils.dp(3));
   		pressedDrawable.setCornerRadius(UiUtils.dp(3));
		layout.addView(buttonLayout);
		
		Button currencySaveButton = new Button(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		sharedLayoutParams.gravity = Gravity.CENTER;
		currencySaveButton.setText(StringResources.get("儲  值"));
		currencySaveButton.setTextColor(Color.WHITE);
		if(isLargeScreen){
			currencySaveButton.setPadding(30, 10, 30, 10);
    		currencySaveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		}else{
			currencySaveButton.setPadding(30, 10, 30, 10);
    		currencySaveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		}
		currencySaveButton.setLayoutParams(sharedLayoutParams);
		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF3B579D, 0xFF3B579D });
		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF2D4EA1, 0xFF2D4EA1 }); 
		normalDrawable.setCornerRadius(UiUtils.dp(3));
		pressedDrawable.setCornerRadius(UiUtils.dp(3));
		currencySaveButton.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
		currencySaveButton.setOnClickListener(clickListener);
		
		saveButtonCurrency = currencySaveButton;
		buttonLayout.addView(currencySaveButton);
		
		// Looks up gold only when the field is non-empty, sending the literal "PLAT_MONEY" as the
		// currency code.
		if(!"".equals(amountInputField.getText().toString())){
			convertToGold(amountInputField.getText().toString(), "PLAT_MONEY");
		}
		
		requestPayConfig();
	}
    
	// Builds the amount form for one payment type. paytype decides the item size, whether a
	// payment-way row appears (all types except 6 and 25), the quick amounts, the starting amount,
	// which field keeps the save button, and whether the cached payment way is loaded. The
	// currency code from tradeInfo labels the field and is passed to the step listeners and to
	// convertToGold.
	public void showPayFormByType(WelvarenTradeInfo tradeInfo,final int paytype) {
		
		final String currencyCode = tradeInfo.currencyCode;

		contentContainer.removeAllViews();
		setBackButtonVisible(true);

   		LinearLayout layout = new LinearLayout(context);
   		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			if(isLargeScreen){
				sharedLayoutParams.topMargin = UiUtils.dp(20);
				sharedLayoutParams.bottomMargin = UiUtils.dp(20);
				sharedLayoutParams.leftMargin = UiUtils.dp(30);
			}else{
				sharedLayoutParams.topMargin = UiUtils.dp(20);
				sharedLayoutParams.bottomMargin = UiUtils.dp(20);
				sharedLayoutParams.leftMargin = UiUtils.dp(10);
			}
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(sharedLayoutParams);
   		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
   		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
   		normalDrawable.setCornerRadius(UiUtils.dp(3));
   		pressedDrawable.setCornerRadius(UiUtils.dp(3));
   		contentContainer.addView(layout);
   	
		if(paytype==payType6 || paytype==payType25){
	   		itemWidth = 210;
	   		itemHeight = 100;
		}else{
			itemWidth = 120;
	   		itemHeight = 80;
	   		// New adapter over PayConfig.cachedList, shared by the picker below.
	   		paymentAdapter = new PayItemAdapter(context, PayConfig.cachedList);
			
				LinearLayout pickerLayout = new LinearLayout(context);
				sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				pickerLayout.setLayoutParams(sharedLayoutParams);
				pickerLayout.setOrientation(LinearLayout.HORIZONTAL);
				
				TextView paymentTypeLabel = new TextView(context);
				sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,UiUtils.dp(40));
				paymentTypeLabel.setText(StringResources.get("支付方式"));
				paymentTypeLabel.setTextColor(0xFF6C7A97);
				if(isLargeScreen){
					paymentTypeLabel.setTextSize(20);
				}else{
					paymentTypeLabel.setTextSize(16);
				}
				paymentTypeLabel.setLayoutParams(sharedLayoutParams);
				
				pickerLayout.addView(paymentTypeLabel);
				
				LinearLayout listContainer = new LinearLayout(context);
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				listContainer.setLayoutParams(lp);
				listContainer.setOrientation(LinearLayout.VERTICAL);
				listContainer.setGravity(Gravity.CENTER);
				normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0x0, 0x0 });
		   		normalDrawable.setCornerRadius(UiUtils.dp(3));
		   		normalDrawable.setStroke(UiUtils.dp(1),0xFF3B579D);
				listContainer.setBackgroundDrawable(normalDrawable);
				
				payPicker = new OptionPicker(context,paymentAdapter,listContainer,rootLayout);
				// Preselects the first adapter item's title, or empty text when the list is empty.
				payPicker.setSelectedText(paymentAdapter.getCount()>0?((PayItem)paymentAdapter.getItem(0)).getTitle():"");
				
				FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(UiUtils.dp(280), LayoutParams.WRAP_CONTENT);
				if(isLargeScreen){
					sharedLayoutParams = new LayoutParams(UiUtils.dp(280), UiUtils.dp(40));
				}else{
					sharedLayoutParams = new LayoutParams(UiUtils.dp(190), UiUtils.dp(35));
					fParams = new FrameLayout.LayoutParams(UiUtils.dp(190), LayoutParams.WRAP_CONTENT);
				}
				sharedLayoutParams.leftMargin = UiUtils.dp(10);
				payPicker.setInputLayoutParams(sharedLayoutParams);
				
				payPicker.setOnItemClickListener(new BankItemClickListener(this));
				if(isLargeScreen){
					fParams.leftMargin = UiUtils.dp(265);
				}else{
					fParams.leftMargin = UiUtils.dp(95);
					fParams.rightMargin = UiUtils.dp(50);
				}
				// Drop-down position: one input height plus 14 dp from the top, offset 265 dp from
				// the left in landscape or 95 dp otherwise. These are FrameLayout params, matching
				// rootLayout, which the picker receives.
				fParams.topMargin = UiUtils.dp(Sizes.inputHeight + 14);
				payPicker.setDropDownLayoutParams(fParams);
				
				TextView textView = new TextView(context);
				sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dp(40));
				sharedLayoutParams.leftMargin = UiUtils.dp(10);
				textView.setText(StringResources.get("Yandex.Money"));
				textView.setTextColor(0xFF6C7A97);
				if(isLargeScreen){
					textView.setTextSize(20);
				}else{
					textView.setTextSize(16);
				}
				textView.setLayoutParams(sharedLayoutParams);
				
				// Only payType17 shows the dropdown. Types 15, 16 and 19 show a fixed label
				// instead of the textView's initial text. Any other type gets the row with only
				// its payment-way label.
				if(paytype==payType17){
					payPicker.show();
					pickerLayout.addView(listContainer);
				}else if(paytype==payType15){
					textView.setText("QIWI");
					pickerLayout.addView(textView);
				}else if(paytype==payType16){
					textView.setText("Yandex.Money");
					pickerLayout.addView(textView);
				}else if(paytype==payType19){
					textView.setText("Яндекс");
					pickerLayout.addView(textView);
				}
			
				layout.addView(pickerLayout);
		}
		
		// 快捷金额
   		LinearLayout amountLayout2 = new LinearLayout(context);
   		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			sharedLayoutParams.topMargin = UiUtils.dp(20);
			sharedLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			amountLayout2.setOrientation(LinearLayout.HORIZONTAL);
			amountLayout2.setLayoutParams(sharedLayoutParams);
	      	normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
	       	pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
	       	normalDrawable.setCornerRadius(UiUtils.dp(3));
	       	pressedDrawable.setCornerRadius(UiUtils.dp(3));
	       	quickAmountRow = amountLayout2;
	       	
	       	TextView amountLabelView = new TextView(context);
   		if(isLargeScreen){
   			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dp(40));
   			sharedLayoutParams.rightMargin = UiUtils.dp(10);
   			amountLabelView.setTextSize(20);
   		}else{
   			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dp(40));
   			sharedLayoutParams.rightMargin = UiUtils.dp(8);
   			amountLabelView.setGravity(Gravity.CENTER);
   			amountLabelView.setTextSize(16);
		}
   		amountLabelView.setText(StringResources.get("快捷金額"));
   		amountLabelView.setTextColor(0xFF6C7A97);
   		amountLabelView.setLayoutParams(sharedLayoutParams);
   		quickAmountLabel = amountLabelView;
   		amountLayout2.addView(quickAmountLabel);
   		
   		// buildAmountList also resets selectedAmount, so the clamp below must run after it.
   		ArrayList dataList = buildAmountList(paytype);
   		addAmountButtons(context, amountLayout2, dataList, isLargeScreen? 4 : 3);
   		
   		// Types other than 25 lower selectedAmount to the first PayConfig.priceList entry when it
   		// is larger. Example: 0.99 with a list starting at "0.49" becomes 0.49, while with "1.99"
   		// it stays 0.99. payType25 is set to 30 again.
   		if(paytype != payType25){
   			if(PayConfig.priceList!=null && Double.parseDouble(selectedAmount)>(Double.parseDouble((String) PayConfig.priceList.get(0)))){
   				selectedAmount = (String) PayConfig.priceList.get(0);
   			}
   		}else{
   			selectedAmount = "30";
   		}
   		
   		LinearLayout amountLayout = new LinearLayout(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
       	sharedLayoutParams.topMargin = UiUtils.dp(15);
       	sharedLayoutParams.rightMargin = UiUtils.dp(10);
       	amountLayout.setOrientation(LinearLayout.HORIZONTAL);
       	amountLayout.setLayoutParams(sharedLayoutParams);
       	normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
       	pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
       	normalDrawable.setCornerRadius(UiUtils.dp(3));
       	pressedDrawable.setCornerRadius(UiUtils.dp(3));
       	
       	// The typed-amount row is added above the quick-amount row.
       	layout.addView(amountLayout);
       	
       	layout.addView(amountLayout2);
   		
   		TextView textView = new TextView(context);
   		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,UiUtils.dp(40));
   		if(isLargeScreen){
   			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
   		}else{
   			textView.setGravity(Gravity.CENTER);
   			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		}
   		textView.setText(StringResources.get("輸入金額"));
   		textView.setTextColor(0xFF6C7A97);
   		textView.setLayoutParams(sharedLayoutParams);

		EditText amountText = new EditText(context);
		if(isLargeScreen){
			sharedLayoutParams = new LayoutParams(UiUtils.dp(120),UiUtils.dp(40));
    			sharedLayoutParams.gravity = Gravity.CENTER;
    			amountText.setGravity(Gravity.CENTER);
    			amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(18));
		}else{
			sharedLayoutParams = new LayoutParams(UiUtils.dp(120),UiUtils.dp(35));
			sharedLayoutParams.gravity = Gravity.CENTER;
			amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(14));
			amountText.setGravity(Gravity.CENTER);
		}
		
		amountText.setTextColor(0xFF6C7A97);
    	amountText.setKeyListener(new DigitsKeyListener(false,true));
		amountText.setBackgroundDrawable(DrawableLoader.loadScaled("btnNoSelect.png"));
		amountText.setLayoutParams(sharedLayoutParams);
		// Starting amount: for 15, 16, 17 and 19, the last amount saved in preferences under that
		// type's key, when present; otherwise tradeInfo.money. payType6 always uses the static
		// cachedAmount, which starts empty.
		if(paytype!=payType6){
			if(paytype==payType15 && PayDialog.getPrefString(context, "payssion_qiwi_amount")!=null){
				amountText.setText(PayDialog.getPrefString(context, "payssion_qiwi_amount"));
			}else if(paytype==payType16 && PayDialog.getPrefString(context, "payssion_yandex_amount")!=null){
				amountText.setText(PayDialog.getPrefString(context, "payssion_yandex_amount"));
			}else if(paytype==payType17 && PayDialog.getPrefString(context, "payssion_other_amount")!=null){
				amountText.setText(PayDialog.getPrefString(context, "payssion_other_amount"));
			}else if(paytype==payType19 && PayDialog.getPrefString(context, "yandex_amount")!=null){
				amountText.setText(PayDialog.getPrefString(context, "yandex_amount"));
			}else{
				amountText.setText(tradeInfo.money);
			}
		}else{
			amountText.setText(cachedAmount);
		}
		
		amountInput = amountText;
		//限制长度
		amountText.setFilters(new InputFilter[] {      
			    new InputFilter.LengthFilter(9)       
			});  
		
		// Both the watcher and the editor listener receive this panel; the editor listener also
		// gets the currency code.
		amountText.addTextChangedListener(new AmountInputWatcher(RechargePanel.this));
		amountText.setOnEditorActionListener(new AmountEditorActionListener2(RechargePanel.this,currencyCode));
		
		// This is the minus button. Its long-press task and click listener both receive the type
		// and the currency code.
		LongClickButton rightButton = new LongClickButton(context);
		if(isLargeScreen){
			sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(40),UiUtils.dp(40));
			sharedLayoutParams.leftMargin = UiUtils.dp(10);
			sharedLayoutParams.gravity = Gravity.CENTER;
			rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		}else{
			sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(35),UiUtils.dp(35));
			sharedLayoutParams.leftMargin = UiUtils.dp(8);
			sharedLayoutParams.gravity = Gravity.CENTER;
			rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		}
		rightButton.setLayoutParams(sharedLayoutParams);
		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFFF7901, 0xFFFF7901 }); 
		normalDrawable.setStroke(1, 0xFF888888);
		rightButton.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
		rightButton.setText("—");
		rightButton.setGravity(Gravity.CENTER);
		rightButton.setPadding(0, 0, 0, 0);
		rightButton.setTextColor(0xFF3B579D);
		
		rightButton.setLongClickListener(new AmountDecrementTask(RechargePanel.this,paytype,currencyCode));
		rightButton.setOnClickListener(new DecrementClickListener(RechargePanel.this,rightButton,paytype,currencyCode));
		
		LongClickButton lButton = new LongClickButton(context);
		if(isLargeScreen){
			sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(40),UiUtils.dp(40));
			sharedLayoutParams.gravity = Gravity.CENTER;
			lButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		}else{
			sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(35),UiUtils.dp(35));
			sharedLayoutParams.gravity = Gravity.CENTER;
			lButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		}
		lButton.setLayoutParams(sharedLayoutParams);
		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFFF7901, 0xFFFF7901 }); 
		normalDrawable.setStroke(1, 0xFF888888);
		lButton.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
		lButton.setText("+");
		lButton.setPadding(0, 0, 0, 0);
		lButton.setTextColor(0xFF3B579D);
		
		// Plus button. Its long-press task gets the type and currency, and its click listener is
		// also given the minus button.
		lButton.setLongClickListener(new AmountIncrementTask(RechargePanel.this,paytype,currencyCode));
		lButton.setOnClickListener(new IncrementClickListener(RechargePanel.this,rightButton,paytype,currencyCode));

		TextView textView22 = new TextView(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dp(40));
		// Shows the currency code in brackets after the plus button.
		textView22.setText("("+currencyCode+")");
		textView22.setTextColor(0xFF6C7A97);
		if(isLargeScreen){
			textView22.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		}else{
			textView22.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		}
		textView22.setLayoutParams(sharedLayoutParams);

			// Row order: label, minus, field, plus, currency.
			amountLayout.addView(textView);
			amountLayout.addView(rightButton);
			amountLayout.addView(amountText);
			amountLayout.addView(lButton);
			amountLayout.addView(textView22);
   		this.amountText = amountInput.getText().toString();
   		
   		LinearLayout goodsLayout = new LinearLayout(context);
   		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
       		if(isLargeScreen){
       			sharedLayoutParams.topMargin = UiUtils.dp(20);
       		}else{
       			sharedLayoutParams.topMargin = UiUtils.dp(15);
       		}
       		sharedLayoutParams.rightMargin = UiUtils.dp(10);
       		goodsLayout.setOrientation(LinearLayout.HORIZONTAL);
       		goodsLayout.setLayoutParams(sharedLayoutParams);
       		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
       		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
       		normalDrawable.setCornerRadius(UiUtils.dp(3));
       		pressedDrawable.setCornerRadius(UiUtils.dp(3));
       		layout.addView(goodsLayout);
		
	   		TextView goodsLabelView = new TextView(context);
	   		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dp(40));
	   		if(isLargeScreen){
	   			goodsLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
	   		}else{
		   		goodsLabelView.setGravity(Gravity.CENTER);
	   			goodsLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
	   		}
	   		goodsLabelView.setText(StringResources.get("獲得商品"));
	   		goodsLabelView.setTextColor(0xFF6C7A97);
	   		goodsLabelView.setLayoutParams(sharedLayoutParams);

		TextView goodsText = new TextView(context);
		if(isLargeScreen){
			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,UiUtils.dp(40));
			sharedLayoutParams.leftMargin = UiUtils.dp(10);
			goodsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		}else{
			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,UiUtils.dp(40));
			goodsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
			goodsText.setGravity(Gravity.CENTER);
		}
		goodsText.setTextColor(0xFF6C7A97);
		goodsText.setLayoutParams(sharedLayoutParams);
		// convertToGold writes into this view, so it must be assigned before the call at the end
		// of the method.
		beanCountView = goodsText;

		goodsLayout.addView(goodsLabelView);
		goodsLayout.addView(goodsText);
		
		// 底部按钮区域
		LinearLayout buttonLayout = new LinearLayout(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		sharedLayoutParams.topMargin = UiUtils.dp(10);
		sharedLayoutParams.bottomMargin = UiUtils.dp(10);
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		buttonLayout.setLayoutParams(sharedLayoutParams);
		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
		normalDrawable.setCornerRadius(UiUtils.dp(3));
		pressedDrawable.setCornerRadius(UiUtils.dp(3));
		layout.addView(buttonLayout);
		
		Button saveButton = new Button(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,UiUtils.dp(40));
		sharedLayoutParams.gravity = Gravity.CENTER;
		saveButton.setText(StringResources.get("儲  值"));
		saveButton.setTextColor(Color.WHITE);
		saveButton.setPadding(30, 10, 30, 10);
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		saveButton.setLayoutParams(sharedLayoutParams);
		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF3B579D, 0xFF3B579D });
		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF2D4EA1, 0xFF2D4EA1 }); 
		normalDrawable.setCornerRadius(UiUtils.dp(3));
		pressedDrawable.setCornerRadius(UiUtils.dp(3));
		saveButton.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
		saveButton.setOnClickListener(clickListener);
		
		// Types 15, 16 and 17 store the button as saveButtonPayssion and load the cached payment
		// way into payPicker, which exists for them because they are neither 6 nor 25. Types 19, 6
		// and 25 get their own fields. Any other type leaves the button in no field, though it
		// still uses clickListener.
		if(paytype!=payType16 && paytype!=payType15 && paytype!=payType17){
			if(paytype==payType19){
				saveButtonYandex = saveButton;
			}else if(paytype==payType6){
				appStoreButton = saveButton;
			}else if(paytype==payType25){
				appStoreOtherButton = saveButton;
			}
		}else{
			saveButtonPayssion = saveButton;
			loadCachedPayWay(paytype);
		}
		buttonLayout.addView(saveButton);
		// Looks up gold for the starting amount in the trade's currency.
		convertToGold(amountInput.getText().toString(), currencyCode);
	}

	public void setPayCallback(ItemSelectListener payCallback) {
		this.payCallback = payCallback;
	}

	/**
	 * 显示加载框并请求订单号
	 */
	public void startOrder(String callbackInfo) {
		// Shows the loading view if it exists, then asks for an order id, passing callbackInfo as
		// the request's callback_info.
		if(loadingDialog!=null){
			loadingDialog.show(StringResources.get("加載訂單信息"));
		}
		requestOrderId(callbackInfo);
	}

	/**
	 * 显示儲值结果
	 */
	public void showPayResult(boolean success, String orderId, String info) {
		// Reports the outcome to PayDialog first, then replaces the content with a box holding the
		// result, the info text and the order id. ThirdPayManager.hideBackOnResult decides whether
		// the back button stays hidden.
		PayDialog.notifyPurchase(success);
		contentContainer.removeAllViews();
		if(ThirdPayManager.getInstance().hideBackOnResult()){
			setBackButtonVisible(false);
		}else{
			setBackButtonVisible(true);
		}
		
		LinearLayout layout = new LinearLayout(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dp(100));
		sharedLayoutParams.topMargin = UiUtils.dp(15);
		sharedLayoutParams.leftMargin = UiUtils.dp(40);
		sharedLayoutParams.rightMargin = UiUtils.dp(40);
		sharedLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		layout.setLayoutParams(sharedLayoutParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF3B579D, 0xFF3B579D });
		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF2D4EA1, 0xFF2D4EA1 }); 
		normalDrawable.setCornerRadius(UiUtils.dp(3));
		pressedDrawable.setCornerRadius(UiUtils.dp(3));
		// A pressed selector gives the result box a pressed shade, although no click listener is
		// set on it.
		layout.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
		
		TextView resultView = new TextView(context);
		resultView.setText(success ? StringResources.get("儲值成功")
				: StringResources.get("儲值失敗"));
		resultView.setGravity(Gravity.CENTER);
		resultView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.addView(resultView, params);
		
		TextView infoView = new TextView(context);
		infoView.setTextColor(0xFFCCC000);
		infoView.setText(StringResources.get("儲值信息") + ": " + info);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dp(150));
		sharedLayoutParams.topMargin = UiUtils.dp(40);
		infoView.setLayoutParams(sharedLayoutParams);
		infoView.setGravity(Gravity.CENTER);
		infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(15));
		layout.addView(infoView, params);
		
		TextView orderView = new TextView(context);
		orderView.setText(StringResources.get("訂單號") + ": " + orderId);
		orderView.setTextColor(0xFFCCC000);
		orderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(15));
		orderView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		layout.addView(orderView, params);
		
		contentContainer.addView(layout);
	}

	/**
	 * 显示豆点儲值结果
	 */
	public void showPayConfirm(boolean success, String orderId, String costPoints, String info) {
		// Computes remaining points as balanceView's text minus costPoints through
		// AppUtil.subtract2. If balanceView was never assigned, or either text is not numeric, the
		// exception is dropped and the row shows an empty string.
		PayDialog.notifyPurchase(success);
		String remainPoints = "";
		try {
			remainPoints = "" + AppUtil.subtract2(balanceView.getText().toString(), costPoints);
		} catch (Exception e) {}
		
		contentContainer.removeAllViews();
		setBackButtonVisible(true);
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setPadding(UiUtils.dp(10), UiUtils.dp(30),
				UiUtils.dp(10), UiUtils.dp(30));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		layout.setLayoutParams(params);
		
		TextView resultView = new TextView(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		resultView.setText(success ? StringResources.get("儲值成功")
				: StringResources.get("儲值失敗"));
		resultView.setGravity(Gravity.CENTER);
		resultView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		resultView.setTextColor(0xFF6C7A97);
		resultView.setLayoutParams(sharedLayoutParams);
		layout.addView(resultView);
		
		LinearLayout detailLayout = new LinearLayout(context);
		detailLayout.setOrientation(LinearLayout.VERTICAL);
		detailLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		sharedLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		sharedLayoutParams.topMargin = UiUtils.dp(15);
		sharedLayoutParams.leftMargin = UiUtils.dp(40);
		sharedLayoutParams.rightMargin = UiUtils.dp(40);
		detailLayout.setLayoutParams(sharedLayoutParams);
		layout.addView(detailLayout);
		
		// 儲值信息
		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		infoLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		infoLayout.setLayoutParams(sharedLayoutParams);
		
		TextView infoLabel = new TextView(context);
		infoLabel.setTextColor(0xFF6C7A97);
		infoLabel.setText(StringResources.get("儲值信息") + ": ");
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		infoLabel.setLayoutParams(sharedLayoutParams);
		infoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(18));
		
		TextView infoText = new TextView(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(-2), LayoutParams.WRAP_CONTENT);
		sharedLayoutParams.leftMargin = UiUtils.dp(10);
		infoText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		infoText.setTextColor(0xFF6C7A97);
		infoText.setLayoutParams(sharedLayoutParams);
		infoText.setText(info);
		infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(15));
		infoLayout.addView(infoLabel);
		infoLayout.addView(infoText);
		detailLayout.addView(infoLayout);
		
		// 訂單號
		LinearLayout orderLayout = new LinearLayout(context);
		orderLayout.setOrientation(LinearLayout.VERTICAL);
		orderLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		sharedLayoutParams.topMargin = UiUtils.dp(15);
		orderLayout.setLayoutParams(sharedLayoutParams);
		
		TextView orderLabel = new TextView(context);
		orderLabel.setText(StringResources.get("訂單號") + ": ");
		orderLabel.setTextColor(0xFF6C7A97);
		orderLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		orderLabel.setLayoutParams(sharedLayoutParams);
		orderLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(18));
		
		TextView orderText = new TextView(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sharedLayoutParams.leftMargin = UiUtils.dp(10);
		orderText.setLayoutParams(sharedLayoutParams);
		orderText.setText(orderId);
		orderText.setTextColor(0xFF6C7A97);
		orderText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		orderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(15));
		orderLayout.addView(orderLabel);
		orderLayout.addView(orderText);
		// The order row and the spent-points row are visible only when isBonusVisible is true.
		if(!isBonusVisible){
			orderLayout.setVisibility(View.GONE);
		}else{
			orderLayout.setVisibility(View.VISIBLE);
		}
		detailLayout.addView(orderLayout);
		
		// 消費豆點
		LinearLayout costLayout = new LinearLayout(context);
		costLayout.setOrientation(LinearLayout.VERTICAL);
		costLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		sharedLayoutParams.topMargin = UiUtils.dp(20);
		costLayout.setLayoutParams(sharedLayoutParams);
		
		TextView costLabel = new TextView(context);
		costLabel.setTextColor(0xFF6C7A97);
		costLabel.setText(StringResources.get("消費豆點") + ": ");
		costLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		costLabel.setLayoutParams(sharedLayoutParams);
		costLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(18));
		
		TextView costText = new TextView(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sharedLayoutParams.leftMargin = UiUtils.dp(10);
		costText.setLayoutParams(sharedLayoutParams);
		costText.setText(costPoints);
		costText.setTextColor(0xFF6C7A97);
		costText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		costText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(15));
		costLayout.addView(costLabel);
		costLayout.addView(costText);
		if(!isBonusVisible){
			costLayout.setVisibility(View.GONE);
		}else{
			costLayout.setVisibility(View.VISIBLE);
		}
		detailLayout.addView(costLayout);
		
		// 剩餘豆點
		LinearLayout remainLayout = new LinearLayout(context);
		remainLayout.setOrientation(LinearLayout.VERTICAL);
		remainLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		sharedLayoutParams.topMargin = UiUtils.dp(20);
		remainLayout.setLayoutParams(sharedLayoutParams);
		
		TextView remainLabel = new TextView(context);
		remainLabel.setTextColor(0xFF6C7A97);
		remainLabel.setText(StringResources.get("剩餘豆點") + ": ");
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		remainLabel.setLayoutParams(sharedLayoutParams);
		remainLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		remainLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(18));
		
		TextView remainText = new TextView(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sharedLayoutParams.leftMargin = UiUtils.dp(10);
		remainText.setLayoutParams(sharedLayoutParams);
		remainText.setText(remainPoints);
		remainText.setTextColor(0xFF6C7A97);
		remainText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		remainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(15));
		remainLayout.addView(remainLabel);
		remainLayout.addView(remainText);
		detailLayout.addView(remainLayout);
		
		// 按钮
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		sharedLayoutParams.topMargin = UiUtils.dp(10);
		buttonLayout.setLayoutParams(sharedLayoutParams);
		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		Button okButton = new Button(context);
		okButton.setTextColor(Color.WHITE);
		okButton.setText(StringResources.get("確      認"));
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		sharedLayoutParams.topMargin = UiUtils.dp(10);
		sharedLayoutParams.leftMargin = UiUtils.dp(40);
		sharedLayoutParams.rightMargin = UiUtils.dp(40);
		okButton.setLayoutParams(sharedLayoutParams);
		okButton.setGravity(Gravity.CENTER_HORIZONTAL);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		okButton.setPadding(40, 10, 40, 10);
		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF3B579D, 0xFF3B579D });
		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF2D4EA1, 0xFF2D4EA1 }); 
		normalDrawable.setCornerRadius(UiUtils.dp(3));
		pressedDrawable.setCornerRadius(UiUtils.dp(3));
		okButton.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
		okButton.setOnClickListener(clickListener);
		confirmButton = okButton;
		
		Button moreButton = new Button(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		sharedLayoutParams.topMargin = UiUtils.dp(10);
		sharedLayoutParams.leftMargin = UiUtils.dp(40);
		sharedLayoutParams.rightMargin = UiUtils.dp(40);
		moreButton.setLayoutParams(sharedLayoutParams);
		moreButton.setGravity(Gravity.CENTER_HORIZONTAL);
		moreButton.setText(StringResources.get("繼續儲值"));
		moreButton.setTextColor(Color.WHITE);
		moreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		moreButton.setPadding(40, 10, 40, 10);
		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF3B579D, 0xFF3B579D });
		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF2D4EA1, 0xFF2D4EA1 }); 
		normalDrawable.setCornerRadius(UiUtils.dp(3));
		pressedDrawable.setCornerRadius(UiUtils.dp(3));
		moreButton.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
		moreButton.setOnClickListener(clickListener);
		continueButton = moreButton;
		
		Button serviceButton = new Button(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		sharedLayoutParams.topMargin = UiUtils.dp(10);
		sharedLayoutParams.leftMargin = UiUtils.dp(40);
		sharedLayoutParams.rightMargin = UiUtils.dp(40);
		serviceButton.setLayoutParams(sharedLayoutParams);
		serviceButton.setGravity(Gravity.CENTER_HORIZONTAL);
		serviceButton.setText(StringResources.get("聯繫客服"));
		serviceButton.setTextColor(Color.WHITE);
		serviceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		serviceButton.setPadding(40, 10, 40, 10);
		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF3B579D, 0xFF3B579D });
		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF2D4EA1, 0xFF2D4EA1 }); 
		normalDrawable.setCornerRadius(UiUtils.dp(3));
		pressedDrawable.setCornerRadius(UiUtils.dp(3));
		serviceButton.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
		serviceButton.setOnClickListener(clickListener);
		contactServiceButton = serviceButton;
		// The contact-service button uses the opposite rule from the order and cost rows: it is
		// hidden when isBonusVisible is true.
		if(isBonusVisible){
			serviceButton.setVisibility(View.GONE);
		}else{
			serviceButton.setVisibility(View.VISIBLE);
		}
		
		// Button order: confirm, continue, contact service. Each is kept in its own field and
		// shares clickListener.
		buttonLayout.addView(okButton);
		buttonLayout.addView(moreButton);
		buttonLayout.addView(serviceButton);
		detailLayout.addView(buttonLayout);
		contentContainer.addView(layout);
	}

	/**
	 * 显示点数输入(最多10000点)
	 */
	void showAmountPicker() {
		// Lets the user choose points, limited to 10000. In list style, the amount list is
		// filtered by filterAmountLimit and the first entry is preselected. Otherwise a free text
		// input is shown with a hint about the range. The save button is created on the first
		// visit and added again after that.
		contentContainer.removeAllViews();
		setBackButtonVisible(true);
		
		if(isMyCardInputStyle()){
			// Drops entries above 10000 points before the adapter sees them. showAmountInput
			// passes the list without this filter.
			List tradeMoneys = filterAmountLimit(ThirdPayManager.getInstance().getAmountList());
			TradeMoneyAdapter adapter = new TradeMoneyAdapter(context, tradeMoneys);
			OptionPicker picker = new OptionPicker(context, adapter, contentContainer, rootLayout);
			picker.setSelectedText(adapter.getCount()>0 ? ((PayAmount)adapter.getItem(0)).getDisplayText() : "");
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.topMargin = UiUtils.dp(10);
			picker.setInputLayoutParams(lp);
			picker.setOnItemClickListener(new AmountItemClickListener(RechargePanel.this, adapter));
			FrameLayout.LayoutParams fLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			fLp.topMargin = UiUtils.dp(Sizes.inputHeight);
			picker.setDropDownLayoutParams(fLp);
			payListHelper = picker;
		}else{
			// The text picker gets the static PayDialog.tradeInfo, not a trade passed to this
			// method.
			TextInputPicker picker = new TextInputPicker(context, contentContainer, PayDialog.tradeInfo);
			picker.setHint(StringResources.get("請輸入30-10000點任意點數"));
			payListHelper = picker;
		}
		payListHelper.show();
		
		if(saveButtonPoints == null){
			Button saveButton = new Button(context);
	   		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	   		sharedLayoutParams.topMargin = UiUtils.dp(15);
	   		sharedLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
	      	saveButton.setLayoutParams(sharedLayoutParams);
	      	saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
	      	saveButton.setTextColor(Color.WHITE);
	      	saveButton.setText(StringResources.get("儲值"));
	      	saveButton.setPadding(60, 10, 60, 10);
	      	normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF3B579D, 0xFF3B579D });
	      	pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF2D4EA1, 0xFF2D4EA1 }); 
	      	normalDrawable.setCornerRadius(UiUtils.dp(3));
	      	pressedDrawable.setCornerRadius(UiUtils.dp(3));
	      	saveButton.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
	      	saveButton.setOnClickListener(clickListener);
	      	saveButtonPoints = saveButton;
		}
		contentContainer.addView(saveButtonPoints);
	}
    
    // Builds the channel form: a payment-way dropdown, quick amounts, a typed amount with steppers
    // and range, a goods row and a save button. The selected channel's tag keys
    // PayConfig.currencyMap (currency), extraMap (minimum and starting amount) and paymentMap
    // (maximum).
    public void showPayDetailForm(WelvarenTradeInfo tradeInfo,final int paytype){

		contentContainer.removeAllViews();
		setBackButtonVisible(true);
		
		// amountOptions is emptied here, so addAmountGrid below takes the short path and builds
		// zero buttons, leaving only the label in that row.
		amountOptions=new ArrayList();

   		LinearLayout contentScrollView = new LinearLayout(context);
   		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			sharedLayoutParams.topMargin = UiUtils.dp(20);
			sharedLayoutParams.bottomMargin = UiUtils.dp(20);
			if(isLargeScreen){
				sharedLayoutParams.leftMargin = UiUtils.dp(30);
			}else{
				sharedLayoutParams.leftMargin = UiUtils.dp(10);
			}
			contentScrollView.setOrientation(LinearLayout.VERTICAL);
			contentScrollView.setLayoutParams(sharedLayoutParams);
			normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
			pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
			normalDrawable.setCornerRadius(UiUtils.dp(3));
			pressedDrawable.setCornerRadius(UiUtils.dp(3));
			contentContainer.addView(contentScrollView);
			
			itemWidth = 150;
			itemHeight = 95;
			paymentAdapter = new PayItemAdapter(context, PayConfig.cachedList);
		
			LinearLayout pickerLayout = new LinearLayout(context);
			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			pickerLayout.setLayoutParams(sharedLayoutParams);
			pickerLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			TextView paymentTypeLabel = new TextView(context);
			paymentTypeLabel.setText(StringResources.get("支付方式"));
			paymentTypeLabel.setTextColor(0xFF6C7A97);
			if(isLargeScreen){
				sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,UiUtils.dp(40));
				paymentTypeLabel.setTextSize(20);
			}else{
				sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,UiUtils.dp(40));
				paymentTypeLabel.setGravity(Gravity.CENTER_VERTICAL);
				paymentTypeLabel.setTextSize(16);
			}
			paymentTypeLabel.setLayoutParams(sharedLayoutParams);
			
			pickerLayout.addView(paymentTypeLabel);
			
			LinearLayout listContainer = new LinearLayout(context);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.weight = 1.0f;
			listContainer.setLayoutParams(lp);
			listContainer.setBackgroundColor(Color.WHITE);
			listContainer.setOrientation(LinearLayout.VERTICAL);
			
			payPicker = new OptionPicker(context,paymentAdapter,listContainer,rootLayout);
			payPicker.setSelectedText(paymentAdapter.getCount()>0?((PayItem)paymentAdapter.getItem(0)).getTitle():"");
			
			FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(UiUtils.dp(280), LayoutParams.WRAP_CONTENT);
			if(isLargeScreen){
				sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(280), UiUtils.dp(40));
				fParams.leftMargin = UiUtils.dp(265);
			}else{
				sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(190), UiUtils.dp(35));
				fParams = new FrameLayout.LayoutParams(UiUtils.dp(190), LayoutParams.WRAP_CONTENT);
				fParams.leftMargin = UiUtils.dp(95);
				fParams.rightMargin = UiUtils.dp(50);
			}
			
			sharedLayoutParams.leftMargin = UiUtils.dp(10);
			payPicker.setInputLayoutParams(sharedLayoutParams);
			fParams.topMargin = UiUtils.dp(Sizes.inputHeight + 14);
			payPicker.setDropDownLayoutParams(fParams);
			
			payPicker.setOnItemClickListener(new ChannelItemClickListener(RechargePanel.this));
			payPicker.setOnTextChangedListener(new ChannelSelectTextWatcher(RechargePanel.this));
			
			// Selects the first cachedList entry by both title and tag. With an empty list, the
			// tag is not set here, and whatever the picker returns is used as the key below.
			if(PayConfig.cachedList.size()>0){
				payPicker.setSelectedText(((PayItem) PayConfig.cachedList.get(0)).getTitle());
				payPicker.setSelectedTag(((PayItem) PayConfig.cachedList.get(0)).getId());
			}
			// All three lookups use this key. A tag missing from a map gives null, which appears
			// as "null" in the labels built below.
			selectedPayKey = payPicker.getSelectedTag();
			selectedCurrencySymbol = (String) PayConfig.currencyMap.get(selectedPayKey);
			selectedAmount = (String) PayConfig.extraMap.get(selectedPayKey);
			
			TextView textView = new TextView(context);
			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dp(40));
			sharedLayoutParams.leftMargin = UiUtils.dp(10);
			textView.setText(StringResources.get("Yandex.Money"));
			textView.setTextColor(0xFF6C7A97);
			textView.setTextSize(20);
			textView.setLayoutParams(sharedLayoutParams);
			
			payPicker.show();
			pickerLayout.addView(listContainer);
		
			contentScrollView.addView(pickerLayout);
		
			//快捷金额
			LinearLayout amountLayout2 = new LinearLayout(context);
			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			sharedLayoutParams.topMargin = UiUtils.dp(20);
			sharedLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			amountLayout2.setOrientation(LinearLayout.HORIZONTAL);
			amountLayout2.setLayoutParams(sharedLayoutParams);
	      	normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
	       	pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
	       	normalDrawable.setCornerRadius(UiUtils.dp(3));
	       	pressedDrawable.setCornerRadius(UiUtils.dp(3));
	       	quickAmountRow = amountLayout2;
	       	
	       	TextView amountLabelView = new TextView(context);
	       	sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dp(40));
	   		if(isLargeScreen){
	   			sharedLayoutParams.rightMargin = UiUtils.dp(10);
	   			amountLabelView.setTextSize(20);
	   		}else{
	   			sharedLayoutParams.rightMargin = UiUtils.dp(8);
	   			amountLabelView.setGravity(Gravity.CENTER);
	   			amountLabelView.setTextSize(16);
			}
	   		// The currency from currencyMap is shown in brackets after the label.
	   		amountLabelView.setText(StringResources.get("選擇金額") + " (" + (String) PayConfig.currencyMap.get(selectedPayKey) + ")");
	   		amountLabelView.setTextColor(0xFF6C7A97);
	   		amountLabelView.setLayoutParams(sharedLayoutParams);
	   		quickAmountLabel = amountLabelView;
	   		amountLayout2.addView(quickAmountLabel);
	   		
	   		addAmountGrid(context, amountLayout2, amountOptions, isLargeScreen );
		
			LinearLayout amountLayout = new LinearLayout(context);
			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	       	sharedLayoutParams.topMargin = UiUtils.dp(15);
	       	sharedLayoutParams.rightMargin = UiUtils.dp(10);
	       	amountLayout.setOrientation(LinearLayout.HORIZONTAL);
	       	amountLayout.setLayoutParams(sharedLayoutParams);
	       	normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
	       	pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
	       	normalDrawable.setCornerRadius(UiUtils.dp(3));
	       	pressedDrawable.setCornerRadius(UiUtils.dp(3));
	       	inputAmountRow = amountLayout;
		
	       	contentScrollView.addView(amountLayout);
			
			contentScrollView.addView(amountLayout2);
			
	   		TextView inputLabel = new TextView(context);
	   		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,UiUtils.dp(40));
	   		inputLabel.setText(StringResources.get("輸入金額") + "(" + (String) PayConfig.currencyMap.get(selectedPayKey) + ")");
	   		inputLabel.setTextColor(0xFF6C7A97);
	   		if(isLargeScreen){
	   			inputLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
	   		}else{
	   			inputLabel.setGravity(Gravity.CENTER);
	   			inputLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
	   		}
	   		inputLabel.setLayoutParams(sharedLayoutParams);
	   		inputAmountLabel = inputLabel;
	   		
			EditText amountText = new EditText(context);
			if(isLargeScreen){
				sharedLayoutParams = new LayoutParams(UiUtils.dp(120),UiUtils.dp(40));
				sharedLayoutParams.gravity = Gravity.CENTER;
				amountText.setGravity(Gravity.CENTER);
				amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(18));
			}else{
				sharedLayoutParams = new LayoutParams(UiUtils.dp(120),UiUtils.dp(35));
				sharedLayoutParams.gravity = Gravity.CENTER;
				amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(14));
				amountText.setGravity(Gravity.CENTER);
			}
			amountText.setTextColor(0xFF6C7A97);
	    	amountText.setKeyListener(new DigitsKeyListener(false,true));
			amountText.setBackgroundDrawable(DrawableLoader.loadScaled("btnNoSelect.png"));
			amountText.setLayoutParams(sharedLayoutParams);
			amountInput = amountText;
			amountText.setFilters(new InputFilter[] {      
				    new InputFilter.LengthFilter(9)       
				});  
			amountText.addTextChangedListener(new ChannelAmountWatcher(RechargePanel.this));
			amountText.setOnEditorActionListener(new ChannelAmountEditorListener(RechargePanel.this));
			
			LongClickButton minusButton = new LongClickButton(context);
			if(isLargeScreen){
				sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(40),UiUtils.dp(40));
				sharedLayoutParams.leftMargin = UiUtils.dp(10);
				sharedLayoutParams.gravity = Gravity.CENTER;
				minusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
			}else{
				sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(35),UiUtils.dp(35));
				sharedLayoutParams.leftMargin = UiUtils.dp(8);
				sharedLayoutParams.gravity = Gravity.CENTER;
				minusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
			}
			minusButton.setLayoutParams(sharedLayoutParams);
			normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
			pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFFF7901, 0xFFFF7901 }); 
			normalDrawable.setStroke(1, 0xFF888888);
			minusButton.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
			minusButton.setText("—");
			minusButton.setGravity(Gravity.CENTER);
			minusButton.setPadding(0, 0, 0, 0);
			minusButton.setTextColor(0xFF3B579D);
			decreaseButton = minusButton;
			// Stepper tasks and listeners receive only this panel. They read the selection from
			// the shared fields, not from arguments.
			minusButton.setLongClickListener(new ChannelDecreaseTask(RechargePanel.this));
			minusButton.setOnClickListener(new ChannelDecreaseClickListener(RechargePanel.this, minusButton));
			
			LongClickButton plusButton = new LongClickButton(context);
			if(isLargeScreen){
				sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(40),UiUtils.dp(40));
				sharedLayoutParams.gravity = Gravity.CENTER;
				plusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
			}else{
				sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(35),UiUtils.dp(35));
				sharedLayoutParams.gravity = Gravity.CENTER;
				plusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
			}
			plusButton.setLayoutParams(sharedLayoutParams);
			normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
			pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFFF7901, 0xFFFF7901 }); 
			normalDrawable.setStroke(1, 0xFF888888);
			plusButton.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
			plusButton.setText("+");
			plusButton.setPadding(0, 0, 0, 0);
			plusButton.setTextColor(0xFF3B579D);
			plusButton.setLongClickListener(new ChannelIncreaseTask(RechargePanel.this));
			plusButton.setOnClickListener(new ChannelIncreaseClickListener(RechargePanel.this, minusButton));
			
			TextView rangeView = new TextView(context);
			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dp(40));
			// Range text is min—max from extraMap and paymentMap for the selected channel.
			rangeView.setText("(" + (String) PayConfig.extraMap.get(selectedPayKey) + "—" + (String) PayConfig.paymentMap.get(selectedPayKey) + ")");
			rangeView.setTextColor(0xFF6C7A97);
			rangeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
			rangeView.setLayoutParams(sharedLayoutParams);
			currencyHintLabel = rangeView;
			// On non-landscape screens the range is hidden to save width.
			if(!isLargeScreen){
				rangeView.setVisibility(View.GONE);
			}
			
			amountLayout.addView(inputLabel);
			amountLayout.addView(minusButton);
			amountLayout.addView(amountText);
			amountLayout.addView(plusButton);
			amountLayout.addView(rangeView);
			this.amountText = amountInput.getText().toString();
			
			LinearLayout goodsLayout = new LinearLayout(context);
			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			if(isLargeScreen){
				sharedLayoutParams.topMargin = UiUtils.dp(20);
			}else{
				sharedLayoutParams.topMargin = UiUtils.dp(15);
			}
			sharedLayoutParams.rightMargin = UiUtils.dp(10);
			goodsLayout.setOrientation(LinearLayout.HORIZONTAL);
			goodsLayout.setLayoutParams(sharedLayoutParams);
			normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
			pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
			normalDrawable.setCornerRadius(UiUtils.dp(3));
			pressedDrawable.setCornerRadius(UiUtils.dp(3));
			contentScrollView.addView(goodsLayout);
			
			TextView goodsLabelView = new TextView(context);
			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dp(40));
			goodsLabelView.setText(StringResources.get("獲得商品"));
			goodsLabelView.setTextColor(0xFF6C7A97);
			if(isLargeScreen){
				goodsLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
			}else{
				goodsLabelView.setGravity(Gravity.CENTER);
				goodsLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
			}
			goodsLabelView.setLayoutParams(sharedLayoutParams);
			
			TextView goodsText = new TextView(context);
			goodsText.setTextColor(0xFF6C7A97);
			if(isLargeScreen){
				sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(200), UiUtils.dp(40));
				sharedLayoutParams.leftMargin = UiUtils.dp(10);
				goodsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
			}else{
				sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(130), UiUtils.dp(40));
				goodsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
				goodsText.setGravity(Gravity.CENTER);
			}
			goodsText.setLayoutParams(sharedLayoutParams);
			beanCountView = goodsText;
			goodsLayout.addView(goodsLabelView);
			goodsLayout.addView(goodsText);
			
			LinearLayout buttonLayout = new LinearLayout(context);
			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			sharedLayoutParams.topMargin = UiUtils.dp(0);
			sharedLayoutParams.bottomMargin = UiUtils.dp(10);
			buttonLayout.setOrientation(LinearLayout.VERTICAL);
			buttonLayout.setLayoutParams(sharedLayoutParams);
			normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
			pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
			normalDrawable.setCornerRadius(UiUtils.dp(3));
			pressedDrawable.setCornerRadius(UiUtils.dp(3));
			contentScrollView.addView(buttonLayout);
			
			Button saveButton = new Button(context);
			sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dp(40));
			sharedLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			sharedLayoutParams.topMargin = UiUtils.dp(30);
			saveButton.setText(StringResources.get("儲  值"));
			saveButton.setTextColor(Color.WHITE);
			if(isLargeScreen){
				saveButton.setPadding(30, 10, 30, 10);
				saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
			}else{
				saveButton.setPadding(30, 10, 30, 10);
				saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
			}
			saveButton.setLayoutParams(sharedLayoutParams);
			normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF3B579D, 0xFF3B579D });
			pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF2D4EA1, 0xFF2D4EA1 }); 
			normalDrawable.setCornerRadius(UiUtils.dp(3));
			pressedDrawable.setCornerRadius(UiUtils.dp(3));
			saveButton.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
			saveButton.setOnClickListener(clickListener);
			saveButtonPayssion = saveButton;
			// payPicker was built above, so the cached payment way can be written into it.
			loadCachedPayWay(paytype);
			
			// Starts from the last saved amount when the preference exists, otherwise from the
			// channel minimum in extraMap.
			String cachedOtherAmount = PayDialog.getPrefString(context, "payssion_other_amount");
			if(cachedOtherAmount!=null){
				SdkFacade.logInfo("Hk passison 的缓存上次充值金额为：" + cachedOtherAmount);
				amountText.setText(cachedOtherAmount);
			}else{
				amountText.setText((CharSequence) PayConfig.extraMap.get(selectedPayKey));
			}
			buttonLayout.addView(saveButton);
			// Looks up gold for the text held in this.amountText, using the selected channel's
			// currency.
			convertToGold(this.amountText, (String) PayConfig.currencyMap.get(selectedPayKey));
	}
    
    // Asks the server for an order id. The parameter is sent as callback_info. The cookie the
    // WebView stores for this URL is sent as a header, along with the app params and the oauth
    // token. OrderCreateCallback receives this panel and the URL.
    public void requestOrderId(final String orderId){
		String url = SdkConfig.baseUrl + "pay/mycard520/ingame_get_order_id/";
		
		String cookieStr = CookieManager.getInstance().getCookie(url);
		com.welvaren.xutils.http.RequestParams params = new com.welvaren.xutils.http.RequestParams();
		
		LoginManager.appInfo.fillParams(params);
		params.addHeader("Cookie", cookieStr);
		params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().oauthToken);
		params.addQueryStringParameter("callback_info", orderId);

		new com.welvaren.xutils.HttpUtils().send(com.welvaren.xutils.http.client.HttpMethod.GET, url, params, new OrderCreateCallback(RechargePanel.this,url));
    }
    
    // Shows three point-service buttons. Each is created on the first visit, made visible, kept in
    // its field, and added back on later visits.
    void showPointCardButtons() {
		contentContainer.removeAllViews();
		setBackButtonVisible(true);
		
		if(pointCardButton == null){
			Button button = createPayButton(StringResources.get("點數卡儲值"));
			button.setVisibility(View.VISIBLE);
			pointCardButton = button;
		}
		contentContainer.addView(pointCardButton);
		
		if(onlinePointsButton == null){
			Button button = createPayButton(StringResources.get("線上點數服務"));
			button.setVisibility(View.VISIBLE);
			onlinePointsButton = button;
		}
		contentContainer.addView(onlinePointsButton);
		
		if(memberDiscountButton == null){
			Button button = createPayButton(StringResources.get("會員扣點儲值"));
			button.setVisibility(View.VISIBLE);
			memberDiscountButton = button;
		}
		contentContainer.addView(memberDiscountButton);
	}

	// Same pattern as showPointCardButtons, for two buttons.
	void showRazerGoldButtons() {
		contentContainer.removeAllViews();
		setBackButtonVisible(true);
		
		if(razerGoldPinButton == null){
			Button button = createPayButton("Razer Gold PIN");
			button.setVisibility(View.VISIBLE);
			razerGoldPinButton = button;
		}
		contentContainer.addView(razerGoldPinButton);
		
		if(razerGoldWalletButton == null){
			Button button = createPayButton("Razer Gold Wallet");
			button.setVisibility(View.VISIBLE);
			razerGoldWalletButton = button;
		}
		contentContainer.addView(razerGoldWalletButton);
	}
	
	/**
     * 按国家显示儲值界面，默认国家为Thailand
     */
	public void showCountryForm() {
		
		// Builds the country form with "Thailand" preselected. Its currency and amount limits come
		// from PayConfig's entry for that country. Unlike the other forms, the field accepts 12
		// characters. The save button is stored in saveButtonThailand.
		contentContainer.removeAllViews();
		setBackButtonVisible(true);
   		
   		LinearLayout layout = new LinearLayout(context);
   		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
   		sharedLayoutParams.topMargin = UiUtils.dp(20);
   		sharedLayoutParams.bottomMargin = UiUtils.dp(20);
		if(isLargeScreen){
			sharedLayoutParams.leftMargin = UiUtils.dp(30);
		}else{
			sharedLayoutParams.leftMargin = UiUtils.dp(10);
		}
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(sharedLayoutParams);
		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
		normalDrawable.setCornerRadius(UiUtils.dp(3));
		pressedDrawable.setCornerRadius(UiUtils.dp(3));
		contentContainer.addView(layout);
	
	
		itemWidth = 150;
		itemHeight = 95;
	
		// Adapter over PayConfig.countryNames, used by the country picker.
		countryAdapter = new ImageListAdapter(context, PayConfig.countryNames); 
		
		LinearLayout pickerLayout = new LinearLayout(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		pickerLayout.setLayoutParams(sharedLayoutParams);
		pickerLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView paymentTypeLabel = new TextView(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,UiUtils.dp(40));
		paymentTypeLabel.setText(StringResources.get("國家"));
		if(isLargeScreen){
			paymentTypeLabel.setTextSize(20);
		}else{
			paymentTypeLabel.setGravity(Gravity.CENTER_VERTICAL);
			paymentTypeLabel.setTextSize(16);
		}
		paymentTypeLabel.setTextColor(0xFF6C7A97);
		paymentTypeLabel.setLayoutParams(sharedLayoutParams);
		
		pickerLayout.addView(paymentTypeLabel);
		
		LinearLayout listContainer = new LinearLayout(context);
		if(isLargeScreen){
			sharedLayoutParams = new LayoutParams(UiUtils.dp(280), UiUtils.dp(40));
			sharedLayoutParams.leftMargin = UiUtils.dp(10);
		}else{
			sharedLayoutParams = new LayoutParams(UiUtils.dp(190), UiUtils.dp(35));
			sharedLayoutParams.leftMargin = UiUtils.dp(10);
		}
		listContainer.setLayoutParams(sharedLayoutParams);
		listContainer.setOrientation(LinearLayout.HORIZONTAL);
		listContainer.setGravity(Gravity.CENTER);
		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0x0, 0x0 });
		normalDrawable.setCornerRadius(UiUtils.dp(3));
		normalDrawable.setStroke(UiUtils.dp(1),0xFF3B579D);
		listContainer.setBackgroundDrawable(normalDrawable);
		
		countryPicker = new OptionPicker(context,countryAdapter,listContainer,rootLayout);
		
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(UiUtils.dp(280), LayoutParams.WRAP_CONTENT);
		if(isLargeScreen){
			fParams.leftMargin = UiUtils.dp(265);
		}else{
			fParams = new FrameLayout.LayoutParams(UiUtils.dp(190), LayoutParams.WRAP_CONTENT);
			fParams.leftMargin = UiUtils.dp(95);
			fParams.rightMargin = UiUtils.dp(50);
		}
		fParams.topMargin = UiUtils.dp(Sizes.inputHeight + 14);
		countryPicker.setDropDownLayoutParams(fParams);
		
		countryPicker.setOnItemClickListener(new ChannelSelectListener(RechargePanel.this));
		countryPicker.setOnTextChangedListener(new AmountFirstTextWatcher(RechargePanel.this));

		countryPicker.show();
		// Default country. countryInfo is dereferenced below, so PayConfig must have an entry for
		// it.
		countryCode = "Thailand";
		countryInfo = PayConfig.getInstance().getCountryPaymentInfo( countryCode );
	
		pickerLayout.addView(listContainer);
		layout.addView(pickerLayout);
		
		LinearLayout amountLayout = new LinearLayout(context);
		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
   		sharedLayoutParams.topMargin = UiUtils.dp(15);
   		sharedLayoutParams.rightMargin = UiUtils.dp(10);
   		amountLayout.setOrientation(LinearLayout.HORIZONTAL);
   		amountLayout.setLayoutParams(sharedLayoutParams);
   		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
   		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
   		normalDrawable.setCornerRadius(UiUtils.dp(3));
   		pressedDrawable.setCornerRadius(UiUtils.dp(3));
   		inputAmountRow = amountLayout;
  		
  		layout.addView(amountLayout);
  		
  		TextView inputLabel = new TextView(context);
  		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,UiUtils.dp(40));
  		if(isLargeScreen){
  			inputLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
  		}else{
  			inputLabel.setGravity(Gravity.CENTER);
  			inputLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
  		}
  		inputLabel.setText(StringResources.get("輸入金額") + " (" + countryInfo.getCurrency() + ")");
  		inputLabel.setTextColor(0xFF6C7A97);
  		inputLabel.setLayoutParams(sharedLayoutParams);
  		inputAmountLabel = inputLabel;
  		
  		EditText amountText = new EditText(context);
  		if(isLargeScreen){
  			sharedLayoutParams = new LayoutParams(UiUtils.dp(135),UiUtils.dp(40));
  			sharedLayoutParams.gravity = Gravity.CENTER;
  			amountText.setGravity(Gravity.CENTER);
  			amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(18));
  		}else{
  			sharedLayoutParams = new LayoutParams(UiUtils.dp(110),UiUtils.dp(35));
  			sharedLayoutParams.gravity = Gravity.CENTER;
  			amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(14));
  			amountText.setGravity(Gravity.CENTER);
  		}
  		amountText.setTextColor(0xFF6C7A97);
  		amountText.setKeyListener(new DigitsKeyListener(false,true));
  		amountText.setBackgroundDrawable(DrawableLoader.loadScaled("btnNoSelect.png"));
  		amountText.setLayoutParams(sharedLayoutParams);
  		// Starts at the country's minimum amount.
  		amountText.setText(countryInfo.getMinAmount());
  		amountInput = amountText;
  		amountText.setFilters(new InputFilter[] {      
  			    new InputFilter.LengthFilter(12)       
  			});  
  		amountText.addTextChangedListener(new CountryAmountWatcher(RechargePanel.this));
  		amountText.setOnEditorActionListener(new CountryAmountEditorListener(RechargePanel.this));
  		
  		LongClickButton minusButton = new LongClickButton(context);
  		if(isLargeScreen){
  			sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(40),UiUtils.dp(40));
  			sharedLayoutParams.leftMargin = UiUtils.dp(10);
  			sharedLayoutParams.gravity = Gravity.CENTER;
  			minusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
  		}else{
  			sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(35),UiUtils.dp(35));
  			sharedLayoutParams.leftMargin = UiUtils.dp(8);
  			sharedLayoutParams.gravity = Gravity.CENTER;
  			minusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
  		}
  		minusButton.setLayoutParams(sharedLayoutParams);
  		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
  		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFFF7901, 0xFFFF7901 }); 
  		normalDrawable.setStroke(1, 0xFF888888);
  		minusButton.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
  		minusButton.setText("—");
  		minusButton.setGravity(Gravity.CENTER);
  		minusButton.setPadding(0, 0, 0, 0);
  		minusButton.setTextColor(0xFF3B579D);
  		decreaseButton = minusButton;
  		minusButton.setLongClickListener(new CountryDecreaseTask(RechargePanel.this));
  		minusButton.setOnClickListener(new CountryDecreaseClickListener(RechargePanel.this, minusButton));
  		
  		LongClickButton plusButton = new LongClickButton(context);
  		if(isLargeScreen){
  			sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(40),UiUtils.dp(40));
  			sharedLayoutParams.gravity = Gravity.CENTER;
  			plusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
  		}else{
  			sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(35),UiUtils.dp(35));
  			sharedLayoutParams.gravity = Gravity.CENTER;
  			plusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
  		}
  		plusButton.setLayoutParams(sharedLayoutParams);
  		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
  		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFFF7901, 0xFFFF7901 }); 
  		normalDrawable.setStroke(1, 0xFF888888);
  		plusButton.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
  		plusButton.setText("+");
  		plusButton.setPadding(0, 0, 0, 0);
  		plusButton.setTextColor(0xFF3B579D);
  		plusButton.setLongClickListener(new CountryIncreaseTask(RechargePanel.this));
  		plusButton.setOnClickListener(new CountryIncreaseClickListener(RechargePanel.this, minusButton));
  		
  		TextView rangeView = new TextView(context);
  		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dp(40));
  		// Range from the country's minimum and maximum, hidden on non-landscape screens.
  		rangeView.setText("(" + countryInfo.getMinAmount() + "—" + countryInfo.getMaxAmount() + ")");
  		rangeView.setTextColor(0xFF6C7A97);
  		rangeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
  		rangeView.setLayoutParams(sharedLayoutParams);
  		currencyHintLabel = rangeView;
  		if(!isLargeScreen){
  			rangeView.setVisibility(View.GONE);
  		}
  		
  		amountLayout.addView(inputLabel);
  		amountLayout.addView(minusButton);
  		amountLayout.addView(amountText);
  		amountLayout.addView(plusButton);
  		amountLayout.addView(rangeView);
  		this.amountText = amountInput.getText().toString();
  		
  		LinearLayout goodsLayout = new LinearLayout(context);
  		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
  		if(isLargeScreen){
  			sharedLayoutParams.topMargin = UiUtils.dp(20);
  		}else{
  			sharedLayoutParams.topMargin = UiUtils.dp(15);
  		}
  		sharedLayoutParams.rightMargin = UiUtils.dp(10);
  		goodsLayout.setOrientation(LinearLayout.HORIZONTAL);
  		goodsLayout.setLayoutParams(sharedLayoutParams);
  		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
  		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
  		normalDrawable.setCornerRadius(UiUtils.dp(3));
  		pressedDrawable.setCornerRadius(UiUtils.dp(3));
  		layout.addView(goodsLayout);
  		
  		TextView goodsLabelView = new TextView(context);
  		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dp(40));
  		goodsLabelView.setText(StringResources.get("獲得商品"));
  		goodsLabelView.setTextColor(0xFF6C7A97);
  		if(isLargeScreen){
  			goodsLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
  		}else{
  			goodsLabelView.setGravity(Gravity.CENTER);
  			goodsLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
  		}
  		goodsLabelView.setLayoutParams(sharedLayoutParams);
  		
  		TextView goodsText = new TextView(context);
  		goodsText.setTextColor(0xFF6C7A97);
  		if(isLargeScreen){
  			sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(200), UiUtils.dp(40));
  			sharedLayoutParams.leftMargin = UiUtils.dp(10);
  			goodsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
  		}else{
  			sharedLayoutParams = new LinearLayout.LayoutParams(UiUtils.dp(130), UiUtils.dp(40));
  			goodsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
  			goodsText.setGravity(Gravity.CENTER);
  		}
  		goodsText.setLayoutParams(sharedLayoutParams);
  		beanCountView = goodsText;
  		goodsLayout.addView(goodsLabelView);
  		goodsLayout.addView(goodsText);
  		
  		LinearLayout buttonLayout = new LinearLayout(context);
  		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
  		sharedLayoutParams.topMargin = UiUtils.dp(0);
  		sharedLayoutParams.bottomMargin = UiUtils.dp(10);
  		buttonLayout.setOrientation(LinearLayout.VERTICAL);
  		buttonLayout.setLayoutParams(sharedLayoutParams);
  		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
  		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFFF2F2F2, 0xFFF2F2F2 }); 
  		normalDrawable.setCornerRadius(UiUtils.dp(3));
  		pressedDrawable.setCornerRadius(UiUtils.dp(3));
  		layout.addView(buttonLayout);
  		
  		Button saveButton = new Button(context);
  		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dp(40));
  		sharedLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
  		sharedLayoutParams.topMargin = UiUtils.dp(30);
  		saveButton.setText(StringResources.get("儲  值"));
  		saveButton.setPadding(30, 10, 30, 10);
  		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
  		saveButton.setTextColor(Color.WHITE);
  		saveButton.setLayoutParams(sharedLayoutParams);
  		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF3B579D, 0xFF3B579D });
  		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF2D4EA1, 0xFF2D4EA1 }); 
  		normalDrawable.setCornerRadius(UiUtils.dp(3));
  		pressedDrawable.setCornerRadius(UiUtils.dp(3));
  		saveButton.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
  		saveButtonThailand = saveButton;
  		saveButtonThailand.setOnClickListener(clickListener);
  		// payType23 makes loadCachedPayWay do nothing. This form builds countryPicker, not
  		// payPicker.
  		loadCachedPayWay(payType23);
  		buttonLayout.addView(saveButton);
  		// Sets the picker's text to match the default countryCode chosen above.
  		countryPicker.setSelectedText("Thailand");
  		// Looks up gold for the starting amount in the country's currency.
  		convertToGold(amountInput.getText().toString(), countryInfo.getCurrency());
	}
	
    // Same structure as showAmountPicker, but the list is not filtered and the text hint allows a
    // wider range. A new save button is made on every call and replaces saveButtonLast.
    public void showAmountInput(){
		contentContainer.removeAllViews();
		setBackButtonVisible(true);
		
		if(isMyCardInputStyle()){
			// Unfiltered list, so entries above 10000 points remain.
			List tradeMoneys = ThirdPayManager.getInstance().getAmountList();
			TradeMoneyAdapter adapter = new TradeMoneyAdapter(context, tradeMoneys);
			OptionPicker picker = new OptionPicker(context, adapter, contentContainer, rootLayout);
			picker.setSelectedText(adapter.getCount()>0 ? ((PayAmount)adapter.getItem(0)).getDisplayText() : "");
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.topMargin = UiUtils.dp(10);
			picker.setInputLayoutParams(lp);
			picker.setOnItemClickListener(new PointAmountClickListener(RechargePanel.this, picker, adapter));
			FrameLayout.LayoutParams fLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			fLp.topMargin = UiUtils.dp(Sizes.inputHeight);
			picker.setDropDownLayoutParams(fLp);
			otherPayListHelper = picker;
		}else{
			TextInputPicker picker = new TextInputPicker(context, contentContainer, PayDialog.tradeInfo);
			picker.setHint(StringResources.get("請輸入30-2000000點任意點數"));
			otherPayListHelper = picker;
		}
		otherPayListHelper.show();
		
		Button saveButton = new Button(context);
   		sharedLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
   		sharedLayoutParams.topMargin = UiUtils.dp(30);
   		sharedLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
      	saveButton.setLayoutParams(sharedLayoutParams);
      	
      	saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
      	saveButton.setTextColor(Color.WHITE);
      	saveButton.setText(StringResources.get("儲值"));
      	saveButton.setPadding(60, 10, 60, 10);
      	normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF3B579D, 0xFF3B579D });
      	pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { 0xFF2D4EA1, 0xFF2D4EA1 }); 
      	normalDrawable.setCornerRadius(UiUtils.dp(3));
      	pressedDrawable.setCornerRadius(UiUtils.dp(3));
      	saveButton.setBackgroundDrawable(UiUtils.pressedSelector(normalDrawable, pressedDrawable));
      	saveButton.setOnClickListener(clickListener);
      	
      	saveButtonLast = saveButton;
      	contentContainer.addView(saveButton);
    }
    
    // Set by showAmountInput each time it runs.
    public Button saveButtonLast;
	
	// Set by showPayConfirm to the contact-service button of the page it builds.
	public Button contactServiceButton;
}
