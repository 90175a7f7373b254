/*
 * Builds a real-name form dialog entirely in code. The constructor creates the shared listeners,
 * and initDialog gets a Dialog from DialogFactory and assembles the view tree: title bar with
 * close view, divider, optional award tip, name and ID rows, format hint, save button, notice
 * strip and loading overlay. Callers set a Callback, may call setMode, then show(). Save passes
 * both trimmed inputs to onSubmit, while the close view or a dialog cancel reaches onCancel.
 * startVerifying and stopVerifying toggle the overlay and lock the controls, and dismissing runs
 * release(), which leaves the instance inert.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.RealNameConfig;

public class RealNameDialog {
    // 定义root布局尺寸常量
    private final int maxWidth = 500; // dp
    private final int narrowWidth = 300; // dp
    private final int defaultWidth = 341; // dp
    private final int fallbackWidth = 340; // dp

    // View ID 常量
    private final int titleViewId = 9997;
    /**
     * RelativeLayout rules below point at these ids. Views given literal ids (9997, 9998) must
     * keep the same values as the matching constants, or rules such as the divider's below-title
     * rule lose their anchor. Ids within one RelativeLayout must stay distinct.
     */
    private final int titleLayoutId = 9998;
    private final int saveButtonId = 9999;
    private final int nameRowId = 10000;
    private final int idRowId = 10001;
    private final int formLayoutId = 10003;
    private final int dividerId = 10002;
    private final int idFormatHintId = 1003;
    private final int closeButtonId = 1004;
    /**
     * ClickListener compares clicks against this field by identity. setMode shows or hides it, and
     * startVerifying disables it.
     */
    TextView closeView = null;
    /**
     * Assigned while the rows are built and read by notifySubmit. It stays set after release().
     */
    public EditText nameInput = null;
    public EditText idInput = null;
    /**
     * Cleared by release(), after which getContext() returns null.
     */
    Context context;
    /**
     * Cleared by release(). Every public method that touches it checks for null first, so they all
     * become no-ops afterwards.
     */
    Dialog dialog;
    /**
     * Read by CancelListener, notifyCancel and notifySubmit. It is null until setCallback is
     * called and null again after release().
     */
    RealNameDialog.Callback callback;
    /**
     * ClickListener compares clicks against this field by identity, and the verifying methods
     * enable or disable it.
     */
    Button saveButton = null;
    private FrameLayout rootLayout;
    private RelativeLayout contentLayout;
    private String titleText = "实名认证";
    /**
     * This default is overwritten in addNoticeSection by config text entry 1 before it is ever
     * displayed.
     */
    private String noticeText = "根据国家相关政策规定，需要完善你的身份信息，否则将影响正常游戏。";
    private RelativeLayout formLayout;
    /**
     * Nulled by release(), which turns startVerifying and stopVerifying into no-ops.
     */
    private LoadingView loadingView = null;
    /**
     * Guards startVerifying and stopVerifying against repeat calls. DialogDismissHandler also
     * reads it on back press.
     */
    boolean verifying = false;
    private TextView idFormatHint;
    /**
     * setMode stores only 1 or 2. The dialog's actual cancelable flags are applied in setMode, not
     * derived from this field.
     */
    private int mode = 1; // 对话框模式：1-可关闭，2-不可关闭
    /**
     * setSource accepts only four fixed values. Empty or unknown input leaves the current value
     * unchanged.
     */
    private String source = "login"; // 来源标识
    private DismissListener dismissListener;
    private CancelListener cancelListener;
    private ClickListener clickListener;

    /**
     * The listeners must exist before initDialog runs, because building the views attaches
     * clickListener and initDialog registers cancelListener and dismissListener. Constructing them
     * afterwards would register nulls.
     */
    public RealNameDialog(Context ctx) {
        this.dismissListener = new DismissListener(this);
        this.cancelListener = new CancelListener(this);
        this.clickListener = new ClickListener(this);
        context = ctx;
        initDialog();
    }

    // 按聚焦/未聚焦状态切换的背景
    private Drawable createStateDrawable(Drawable pressedState, Drawable normalState) {
        // StateListDrawable matches entries in the order added. The positive-state entry is
        // therefore tried first, and the negated entry covers every other case.
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{16842908}, pressedState);
        stateDrawable.addState(new int[]{-16842908}, normalState);
        return stateDrawable;
    }

    /**
     * Returns a fresh drawable on each call: a solid fill with a 0.4 dp stroke, stroked -34816
     * when focused and -5526613 otherwise. The focus listeners install it on a row, so after the
     * first focus change this plain drawable replaces the row's state-list background for good.
     */
    Drawable createFocusBackground(boolean hasFocus) {
        GradientDrawable drawable;
        if (hasFocus) {
            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
            drawable.setStroke(ResourceUtil.dpToPx(0.4F), -34816);
        } else {
            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
            drawable.setStroke(ResourceUtil.dpToPx(0.4F), -5526613);
        }
        return drawable;
    }

    // ========== 对话框初始化 ==========
    private void initDialog() {
        // The dialog starts non-cancelable, with outside touches ignored. Only setMode(1) opens
        // these up later.
        dialog = DialogFactory.create(context, new DialogDismissHandler(this));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // rootLayout must be fully built before setContentView. show() also refuses to run while
        // rootLayout is null.
        createRootLayout();
        dialog.setContentView(rootLayout);
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnDismissListener(dismissListener);
    }

    private void createRootLayout() {
        // The root frame resizes the dialog window whenever it gains focus, while contentLayout
        // carries the card-sized layout params set in layoutRootView.
        rootLayout = new WindowFrameLayout(this, context);
        contentLayout = new RelativeLayout(context);

        layoutRootView();
        setupRootBackground();
        addTitleSection();
        addFormSection();
        addNoticeSection();

        // Added last so that, as the final child of contentLayout, the loading view draws above
        // every other section.
        addLoadingView();
    }

    // ========== 布局构建 - Root布局 ==========
    private void layoutRootView() {
        // Both dimensions start as wrap-content sizes. Only the width is then set to a computed
        // value below.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;

        // Keeps 10 dp free on each side, so the usable width is the screen width minus 20 dp.
        int availableWidth = ResourceUtil.screenWidth - ResourceUtil.dpToPx(10.0F) * 2;
        int availableHeight = ResourceUtil.screenHeight - ResourceUtil.dpToPx(10.0F) * 2;

        // A screen wider than it is tall prefers 500 dp, otherwise 341 dp, and the preference is
        // clamped next. Example: on a 1000 px wide portrait screen where dpToPx(341) is 1023 and
        // dpToPx(10) is 30, the available width is 940, so the card becomes 940 px wide.
        if (ResourceUtil.screenWidth > ResourceUtil.screenHeight) {
            layoutParams.width = ResourceUtil.dpToPx(500.0F);
        } else {
            layoutParams.width = ResourceUtil.dpToPx(341.0F);
        }

        if (layoutParams.width > availableWidth) {
            layoutParams.width = availableWidth;
        }
        if (layoutParams.height > availableHeight) {
            layoutParams.height = availableHeight;
        }
        rootLayout.addView(contentLayout, layoutParams);
    }

    private void setupRootBackground() {
        // Two equal gradient colors give a solid fill, and the 5 dp radius rounds the card's
        // corners.
        int cornerRadius = ResourceUtil.dpToPx(5.0F);
        GradientDrawable backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});

        backgroundDrawable.setCornerRadius(cornerRadius);

        contentLayout.setBackgroundDrawable(backgroundDrawable);
    }

    private void addTitleSection() {
        RelativeLayout titleLayout = new RelativeLayout(context);
        // This literal must stay equal to titleLayoutId, because the divider's below rule uses the
        // constant.
        titleLayout.setId(9998);

        // 添加标题文本
        TextView titleTextView = new TextView(context);
        // This literal matches titleViewId.
        titleTextView.setId(9997);
        titleTextView.setTextColor(-16777216);
        titleTextView.setTextSize(0, ResourceUtil.dpToPx(20.0F));
        titleTextView.setText(titleText);
        titleTextView.setGravity(17);
        titleTextView.setTypeface(Typeface.defaultFromStyle(1));

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        titleLayoutParams.setMargins(ResourceUtil.dpToPx(10.0F), ResourceUtil.dpToPx(10.0F), ResourceUtil.dpToPx(10.0F), ResourceUtil.dpToPx(10.0F));
        titleLayoutParams.addRule(14, -1);

        titleLayout.addView(titleTextView, titleLayoutParams);

        // 添加关闭按钮
        closeView = new TextView(context);
        int padding = ResourceUtil.dpToPx(7.0F);
        // The right padding is zero because the close view's own right margin supplies that
        // spacing.
        closeView.setPadding(padding, padding, 0, padding);
        closeView.setOnClickListener(clickListener);
        closeView.setTextColor(-7829368);
        closeView.setTextSize(0, ResourceUtil.dpToPx(15.0F));
        // The close label comes from config text entry 0 and is parsed as HTML, so markup in that
        // entry is rendered rather than shown literally.
        closeView.setText(Html.fromHtml(RealNameConfig.getInstance().getText(0)));
        closeView.setGravity(17);
        closeView.setTypeface(Typeface.defaultFromStyle(1));
        closeView.setId(closeButtonId);

        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        closeLayoutParams.setMargins(0, ResourceUtil.dpToPx(15.0F), ResourceUtil.dpToPx(20.0F), 0);
        closeLayoutParams.addRule(11, -1);

        titleLayout.addView(closeView, closeLayoutParams);

        // The title bar spans the full card width so the close view can sit at its right edge.
        RelativeLayout.LayoutParams titleLayoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        contentLayout.addView(titleLayout, titleLayoutParams2);

        // 添加分隔线
        View dividerView = new View(context);
        dividerView.setId(dividerId);

        RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        dividerLayoutParams.height = ResourceUtil.dpToPx(1.0F);
        // The divider is 1 dp tall and placed under the title bar via titleLayoutId.
        dividerLayoutParams.addRule(3, titleLayoutId);

        dividerView.setBackgroundColor(-2500135);

        contentLayout.addView(dividerView, dividerLayoutParams);
        // This is the award-tip strip: an icon followed by the configured awardTip text.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        linearLayout.setBackgroundColor(-1140446);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(ResourceUtil.loadDrawable("real_name_award_tip_icon.png"));

        imageView.setPadding(ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F));
        LinearLayout.LayoutParams layoutParamslinerlayout = new LinearLayout.LayoutParams(-2, -2);
        layoutParamslinerlayout.width = ResourceUtil.dpToPx(25.0F);
        layoutParamslinerlayout.height = ResourceUtil.dpToPx(25.0F);
        layoutParamslinerlayout.rightMargin = ResourceUtil.dpToPx(6.0F);

        linearLayout.addView(imageView, layoutParamslinerlayout);
        TextView textView = new TextView(context);
        textView.setTextColor(-1);

        textView.setTextSize(0, ResourceUtil.dpToPx(14.0F));
        textView.setText(RealNameConfig.getInstance().getConfig().awardTip.text);
        textView.setGravity(16);

        linearLayout.addView(textView, new LinearLayout.LayoutParams(-2, -2));
        linearLayout.setGravity(17);
        RelativeLayout.LayoutParams textViewLp = new RelativeLayout.LayoutParams(-1, -2);
        // The negative 7 dp top margin pulls the strip up by 7 dp toward the divider.
        textViewLp.setMargins(ResourceUtil.dpToPx(0.0F), ResourceUtil.dpToPx(-7.0F), ResourceUtil.dpToPx(0.0F), ResourceUtil.dpToPx(0.0F));
        // The strip is anchored below the divider, the same anchor the form section uses.
        textViewLp.addRule(3, dividerId);
        contentLayout.addView(linearLayout, textViewLp);
        // The strip is GONE by default, taking no space, and is shown only when RealNameManager
        // reports that award tips should appear.
        linearLayout.setVisibility(View.GONE);
        if (RealNameManager.getInstance().isShowAwardTips()) linearLayout.setVisibility(View.VISIBLE);
    }

    // ========== 表单区域 ==========
    private void addFormSection() {
        // formLayout holds the name row, ID row, format hint and save button. Each of these is
        // positioned relative to the one before it by id.
        formLayout = new RelativeLayout(context);
        formLayout.setId(formLayoutId);

        RelativeLayout.LayoutParams formLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // The form sits directly under the divider.
        formLayoutParams.addRule(3, dividerId);
        contentLayout.addView(formLayout, formLayoutParams);

        // The order of these calls matters for the Java fields: nameInput, idInput, idFormatHint
        // and saveButton are assigned inside these calls.
        addNameRow();

        addIdRow();

        addSaveButton();
    }

    // ========== 提示区域 ==========
    private void addNoticeSection() {
        // The notice strip is anchored under formLayout, so it moves down as the form grows or
        // shrinks.
        LinearLayout noticeLayout = new LinearLayout(context);
        noticeLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 设置通知布局的背景
        GradientDrawable backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1645083, -1645083});
        backgroundDrawable.setCornerRadius(ResourceUtil.dpToPx(5.0F));
        noticeLayout.setBackgroundDrawable(backgroundDrawable);

        // 添加通知图标
        ImageView iconView = new ImageView(context);
        iconView.setImageDrawable(ResourceUtil.loadDrawable("pay_real_name_notice.png"));

        // 设置图标内边距
        iconView.setPadding(ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F));
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        iconLayoutParams.width = ResourceUtil.dpToPx(25.0F);
        iconLayoutParams.height = ResourceUtil.dpToPx(25.0F);
        iconLayoutParams.rightMargin = ResourceUtil.dpToPx(6.0F);

        noticeLayout.addView(iconView, iconLayoutParams);
        TextView noticeTextView = new TextView(context);

        noticeTextView.setTextColor(-5790813);

        noticeTextView.setTextSize(0, ResourceUtil.dpToPx(12.0F));
        // Replaces the built-in default with config text entry 1 each time the dialog is built.
        noticeText = RealNameConfig.getInstance().getText(1);
        noticeTextView.setText(noticeText);

        noticeTextView.setGravity(16);
        noticeLayout.addView(noticeTextView, new LinearLayout.LayoutParams(-2, -2));

        RelativeLayout.LayoutParams noticeLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // Padding is set on the strip itself, so both the icon and the text are inset 20 dp
        // horizontally and 10 dp vertically.
        noticeLayout.setPadding(ResourceUtil.dpToPx(20.0F), ResourceUtil.dpToPx(10.0F), ResourceUtil.dpToPx(20.0F), ResourceUtil.dpToPx(10.0F));

        noticeLayoutParams.addRule(3, formLayoutId);
        contentLayout.addView(noticeLayout, noticeLayoutParams);
    }

    @SuppressLint("ResourceType")
    private void addNameRow() {
        LinearLayout nameRow = new LinearLayout(context);
        nameRow.setId(nameRowId);
        // Starts with the focus state-list background. UsernameFocusListener swaps in a plain
        // drawable on the first focus change.
        nameRow.setBackgroundDrawable(createRowBackground());

        ImageView iconView = new ImageView(context);
        iconView.setImageDrawable(ResourceUtil.loadDrawable("pay_real_name_username.png"));

        // 设置图标内边距
        iconView.setPadding(ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
        iconParams.width = ResourceUtil.dpToPx(30.0F);
        iconParams.height = ResourceUtil.dpToPx(30.0F);
        iconParams.setMargins(ResourceUtil.dpToPx(6.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(6.0F), ResourceUtil.dpToPx(3.0F));

        nameRow.addView(iconView, iconParams);

        // 添加用户名输入框
        EditText nameEditText = new EditText(context);
        int paddingVertical = ResourceUtil.dpToPx(6.0F);
        nameEditText.setPadding(0, paddingVertical, 0, paddingVertical);
        nameEditText.setTextColor(-16777216);
        nameEditText.setHintTextColor(-5658199);

        nameEditText.setTextSize(0, ResourceUtil.dpToPx(17.0F));
        nameEditText.setHint("请输入真实姓名");
        nameEditText.setBackgroundColor(-1);

        nameEditText.setSingleLine(true);
        nameEditText.setImeOptions(268435456);

        // The listener keeps the row, not the input, so the stroke is drawn around the icon, input
        // and clear button together.
        nameEditText.setOnFocusChangeListener(new UsernameFocusListener(this, nameRow));

        // A zero width with weight 1 makes the input take whatever width is left between the two
        // 30 dp icons.
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, -2);
        editParams.weight = 1.0F;
        editParams.setMargins(0, ResourceUtil.dpToPx(1.0F), 0, ResourceUtil.dpToPx(1.0F));
        // The field is assigned here so notifySubmit can read the typed name.
        nameInput = nameEditText;

        nameRow.addView(nameEditText, editParams);

        // 添加清除按钮
        ImageView clearButton = new ImageView(context);
        // The clear icon starts INVISIBLE because the input is empty. TextChangeListener shows it
        // once text is typed.
        clearButton.setVisibility(View.INVISIBLE);

        nameEditText.addTextChangedListener(new TextChangeListener(this, clearButton));

        clearButton.setImageDrawable(ResourceUtil.loadDrawable("pay_real_name_reset.png"));

        clearButton.setPadding(ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F));
        clearButton.setOnClickListener(new UsernameClearListener(this, nameEditText));

        LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(-2, -2);
        clearParams.width = ResourceUtil.dpToPx(30.0F);
        clearParams.height = ResourceUtil.dpToPx(30.0F);
        clearParams.setMargins(ResourceUtil.dpToPx(6.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(6.0F), ResourceUtil.dpToPx(3.0F));

        nameRow.addView(clearButton, clearParams);

        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(-1, -2);
        // 20 dp side and top margins inset the row inside formLayout. The name row has no below
        // rule, so it sits at the top of the form.
        rowParams.setMargins(ResourceUtil.dpToPx(20.0F), ResourceUtil.dpToPx(20.0F), ResourceUtil.dpToPx(20.0F), 0);
        formLayout.addView(nameRow, rowParams);
    }

    @SuppressLint("ResourceType")
    private void addIdRow() {
        LinearLayout idRow = new LinearLayout(context);
        idRow.setId(idRowId);
        // The ID row gets the same initial state-list background as the name row.
        idRow.setBackgroundDrawable(createRowBackground());

        ImageView iconView = new ImageView(context);
        iconView.setImageDrawable(ResourceUtil.loadDrawable("pay_real_name_shengfen.png"));

        // 设置图标内边距
        iconView.setPadding(ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
        iconParams.width = ResourceUtil.dpToPx(30.0F);
        iconParams.height = ResourceUtil.dpToPx(30.0F);
        iconParams.setMargins(ResourceUtil.dpToPx(6.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(6.0F), ResourceUtil.dpToPx(3.0F));

        idRow.addView(iconView, iconParams);

        EditText idEditText = new EditText(context);
        int paddingVertical = ResourceUtil.dpToPx(6.0F);
        idEditText.setPadding(0, paddingVertical, 0, paddingVertical);
        idEditText.setTextColor(-16777216);
        idEditText.setHintTextColor(-5658199);

        idEditText.setTextSize(0, ResourceUtil.dpToPx(17.0F));
        idEditText.setHint("请输入身份证号码");

        idEditText.setBackgroundColor(-1);
        idEditText.setSingleLine(true);
        idEditText.setImeOptions(268435456);

        // As with the name row, focus changes restyle the whole ID row.
        idEditText.setOnFocusChangeListener(new IdFocusListener(this, idRow));

        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, -2);
        editParams.weight = 1.0F;
        editParams.setMargins(0, ResourceUtil.dpToPx(1.0F), 0, ResourceUtil.dpToPx(1.0F));
        // The field is assigned here so notifySubmit can read the typed ID.
        idInput = idEditText;

        idRow.addView(idEditText, editParams);

        // 添加清除按钮
        ImageView clearButton = new ImageView(context);
        // The clear icon starts hidden for the empty input and is toggled by TextChangeListener.
        clearButton.setVisibility(View.INVISIBLE);

        // 设置文本变化监听器
        idEditText.addTextChangedListener(new TextChangeListener(this, clearButton));

        clearButton.setImageDrawable(ResourceUtil.loadDrawable("pay_real_name_reset.png"));

        clearButton.setPadding(ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F));
        clearButton.setOnClickListener(new IdClearListener(this, idEditText));

        LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(-2, -2);
        clearParams.width = ResourceUtil.dpToPx(30.0F);
        clearParams.height = ResourceUtil.dpToPx(30.0F);
        clearParams.setMargins(ResourceUtil.dpToPx(6.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(6.0F), ResourceUtil.dpToPx(3.0F));

        idRow.addView(clearButton, clearParams);

        // 设置布局参数并添加到表单布局
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(-1, -2);
        rowParams.setMargins(ResourceUtil.dpToPx(20.0F), ResourceUtil.dpToPx(12.0F), ResourceUtil.dpToPx(20.0F), ResourceUtil.dpToPx(0.0F));

        // The ID row is placed under the name row through nameRowId.
        rowParams.addRule(3, nameRowId);
        formLayout.addView(idRow, rowParams);

        // 添加ID格式提示文本
        idFormatHint = new TextView(context);
        idFormatHint.setId(idFormatHintId);
        idFormatHint.setTextColor(-5658199);

        idFormatHint.setTextSize(0, ResourceUtil.dpToPx(14.0F));
        // The example text comes from the config's idFormat.example and is appended to the fixed
        // prefix.
        String hintText = "身份证格式如：" + RealNameConfig.getInstance().getConfig().idFormat.example;
        idFormatHint.setText(hintText);
        // Tapping the hint runs CopyIdListener with this dialog.
        idFormatHint.setOnClickListener(new CopyIdListener(this));

        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(-1, -2);
        hintParams.setMargins(ResourceUtil.dpToPx(20.0F), ResourceUtil.dpToPx(8.0F), ResourceUtil.dpToPx(20.0F), ResourceUtil.dpToPx(12.0F));

        // The hint is placed under the ID row. The save button is then anchored under the hint
        // through idFormatHintId.
        hintParams.addRule(3, idRowId);
        formLayout.addView(idFormatHint, hintParams);
        // The hint stays visible only when hintConfig.visibility is exactly 1. Any other value,
        // including 0, makes it GONE so it takes no height.
        if (RealNameConfig.getInstance().getConfig().hintConfig.visibility != 1) {
            idFormatHint.setVisibility(View.GONE);
        }
    }

    private void addSaveButton() {
        Button saveBtn = new Button(context);
        saveBtn.setId(saveButtonId);
        saveBtn.setTextColor(-1);
        saveBtn.setText("保存");

        saveBtn.setTextSize(0, ResourceUtil.dpToPx(17.0F));

        // 创建正常和按下状态的背景
        GradientDrawable normalDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-34816, -34816});
        GradientDrawable pressedDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1676288, -1676288});

        normalDrawable.setCornerRadius(ResourceUtil.dpToPx(3.0F));
        pressedDrawable.setCornerRadius(ResourceUtil.dpToPx(3.0F));

        Drawable stateListDrawable = ResourceUtil.makeStateDrawable(normalDrawable, pressedDrawable);
        saveBtn.setBackgroundDrawable(stateListDrawable);
        // The field must be assigned before the listener is attached, because ClickListener
        // matches clicks by comparing against saveButton.
        saveButton = saveBtn;
        saveButton.setOnClickListener(clickListener);

        // The button is full width minus its 20 dp side margins, with a fixed 45 dp height.
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(-1, ResourceUtil.dpToPx(45.0F));

        btnParams.addRule(3, idFormatHintId);
        btnParams.setMargins(ResourceUtil.dpToPx(20.0F), ResourceUtil.dpToPx(12.0F), ResourceUtil.dpToPx(20.0F), ResourceUtil.dpToPx(12.0F));
        formLayout.addView(saveButton, btnParams);
    }

    private void addLoadingView() {
        // Its container is centered over contentLayout. It stays hidden until startVerifying calls
        // show().
        loadingView = new LoadingView(context);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(-2, -2);
        loadingParams.addRule(14, -1);
        loadingParams.addRule(15, -1);

        contentLayout.addView(loadingView.getContainer(), loadingParams);
    }

    private Drawable createRowBackground() {
        // These use the same stroke width and colors as createFocusBackground. The -34816 stroke
        // goes to the positive state entry and the -5526613 stroke to the negated one.
        GradientDrawable normalDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        GradientDrawable focusedDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        normalDrawable.setStroke(ResourceUtil.dpToPx(0.4F), -34816);
        focusedDrawable.setStroke(ResourceUtil.dpToPx(0.4F), -5526613);

        return createStateDrawable(normalDrawable, focusedDrawable);
    }

    /**
     * Reached from ClickListener after the close view dismisses the dialog. It does nothing once
     * the callback is null.
     */
    final void notifyCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Both values are trimmed before being passed on, and empty inputs arrive as empty strings
     * because no check is done here. Example: an ID typed as " 123 " is passed as "123".
     */
    final void notifySubmit() {
        if (callback != null) {
            String name = this.nameInput.getText().toString().trim();
            String id = this.idInput.getText().toString().trim();
            // The dialog itself is passed so the callback can call startVerifying, stopVerifying
            // or dismiss on it.
            callback.onSubmit(this, name, id);
        }
    }

    /**
     * Called by DismissListener. Afterwards show, dismiss, setMode's dialog changes,
     * startVerifying and stopVerifying do nothing, isShowing returns false and getContext returns
     * null.
     */
    protected void release() {
        if (this.loadingView != null) {
            // The overlay is hidden before the reference is dropped, so a dismissal during
            // verifying does not leave it shown.
            this.loadingView.hide();
            this.loadingView = null;
        }

        this.callback = null;
        this.dialog = null;
        this.context = null;
    }

    /**
     * Any value other than 1 or 2 is ignored entirely, both for the stored field and for the
     * dialog flags.
     */
    public void setMode(int mode) {
        if (mode == 1 || mode == 2) {
            this.mode = mode;
        }

        // Mode 1 makes the dialog cancelable and lets outside touches cancel it, which reaches
        // Callback.onCancel through CancelListener. It also shows the close view.
        if (mode == 1) {
            if (this.dialog != null) {
                this.dialog.setCancelable(true);
                this.dialog.setCanceledOnTouchOutside(true);
                this.closeView.setVisibility(View.VISIBLE);
            }
        } else if (mode == 2 && this.dialog != null) {
            // Mode 2 turns off both forms of cancel. The close view is made INVISIBLE rather than
            // GONE, so it keeps its space in the title bar.
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.closeView.setVisibility(View.INVISIBLE);
        }
    }

    public void setCallback(RealNameDialog.Callback callback) {
        this.callback = callback;
    }

    public void setSource(String source) {
        // Null or empty input returns early. Values outside the four accepted names fall through
        // and leave source unchanged.
        if (TextUtils.isEmpty(source)) return;
        if ("assi".equals(source) || "login".equals(source) || "pay".equals(source) || "accountset".equals(source))
            this.source = source;
    }

    public void show() {
        // After release() the dialog is null, so show() does nothing.
        if (dialog != null && rootLayout != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Dismissing runs DismissListener, which calls release(). The instance is unusable
        // afterwards.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public Context getContext() {
        return context;
    }

    public boolean isShowing() {
        // Reports false after release().
        return this.dialog != null ? this.dialog.isShowing() : false;
    }

    public void startVerifying() {
        // Runs only once per verifying period; a second call while verifying changes nothing. It
        // also does nothing after release().
        if (this.loadingView != null && !this.verifying) {
            this.loadingView.show("验证中...");
            // Disabling both controls stops the close view and save button from firing
            // ClickListener while the overlay is up.
            this.closeView.setEnabled(false);
            this.saveButton.setEnabled(false);
            this.verifying = true;
        }

    }

    public void stopVerifying() {
        // Runs only while verifying is true, so calling it without a prior startVerifying does
        // nothing.
        if (this.loadingView != null && this.verifying) {
            this.loadingView.hide();
            this.closeView.setEnabled(true);
            this.saveButton.setEnabled(true);
            this.verifying = false;
        }
    }

    /**
     * onCancel comes from the close view or from a dialog cancel. onSubmit comes from the save
     * button with trimmed name and ID.
     */
    public interface Callback {

        void onCancel();

        void onSubmit(RealNameDialog dialog, String name, String id);
    }
}
