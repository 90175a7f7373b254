/*
 * Builds a fixed-size dialog with two tabs: one with a Facebook like button and one with a
 * Facebook share button, each optionally paired with a VK button on the left. The constructor
 * stores the share data, the Facebook CallbackManager and the tab to open, and decides once
 * whether VK buttons appear. onCreate then calls init, which sizes the window, builds the TabHost
 * and its two tab contents, and selects the starting tab. The like and join click listeners are
 * read when tab content is built, so their setters must be called before the dialog is shown. The
 * two share callbacks are read only at click time, and share clicks hand off to ShareAndLike and
 * then close the dialog.
 */
package com.welvaren.sdk.base.social.fb;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.facebook.CallbackManager;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.log2.OrientationUtils;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.VKShareDoc;

public class FBVKShareDialog extends Dialog {

    // 当前选中的Tab
    public static final int TAB_HOST_LIKE_TAB = 0;
    public static final int TAB_HOST_SHARE_TAB = 1;

    // VKontakte监听
    WelvarenSocialCallback mVkShareListener;
    // FB监听
    WelvarenSocialCallback mFbSharingListener;
    // VK监听
    View.OnClickListener mVkJoinOnClickListener;
    // Fb监听
    View.OnClickListener mFbLikeOnClickListener;
    Activity mActivity;
    FBShareDoc mFbSharingParams;
    VKShareDoc mVkShareParams;
    /**
     * Forwarded unchanged to ShareAndLike.shareToFB.
     */
    CallbackManager mCallback;
    /**
     * Computed once in the constructor, so later changes to the region or to
     * LoginManager.vkEnabled don't reach an already built dialog.
     */
    boolean mIsShowVkSocial = false;

    private final int ID_FB_LIKE = 8000;
    private final int ID_FB_SHARE = 8001;
    private final int ID_FB_BTN_SHARE = 9001;
    private final int ID_VK_BTN_SHARE = 9002;

    /**
     * ID_INNER_FB_LIKE is the id of each tab's button bar, which the picture's ABOVE rule refers
     * to.
     */
    private final int ID_INNER_FB_LIKE = 7000;
    private final int ID_INNER_FB_SHARE = 7001;

    /**
     * Handed to setCurrentTab at the end of init; it defaults to the like tab.
     */
    private int mCurrentSelTab = TAB_HOST_LIKE_TAB;

    public FBVKShareDialog(Activity activity, FBShareDoc shareDoc, VKShareDoc vkShareDoc, int selectTab, CallbackManager callback) {
        super(activity);
        this.mActivity = activity;
        this.mFbSharingParams = shareDoc;
        this.mCallback = callback;
        this.mVkShareParams = vkShareDoc;
        this.mCurrentSelTab = selectTab;
        mIsShowVkSocial = IsShowVkSocial();
    }

    /**
     * True only when WelvarenSDK.mRegion equals "7" and LoginManager.vkEnabled is set; otherwise
     * every VK button is hidden and the Facebook button is shown at a fixed size in the centre of
     * its bar.
     */
    private boolean IsShowVkSocial(){
        return WelvarenSDK.mRegion.equals("7") && LoginManager.vkEnabled;
    }

    /**
     * Shared factory for the tab buttons; setTextSize with a bare float is in scaled pixels (sp).
     */
    final Button createButton(String text, float textSize, int textColor) {
        Button button = new Button(mActivity);
        button.setText(text);
        button.setEnabled(true);
        button.setTextSize(textSize);
        button.setTextColor(textColor);
        return button;
    }


    /**
     * The pressed entry is added first because a StateListDrawable uses the first entry whose
     * states match. The not-pressed entry then covers every other case, so the button shows
     * selectColor only while it is held down.
     */
    public StateListDrawable buttonStateChangeSelector(String normalColor, String selectColor) {
        ColorDrawable normal = new ColorDrawable(Color.parseColor(normalColor));
        ColorDrawable selected = new ColorDrawable(Color.parseColor(selectColor));
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[] {android.R.attr.state_pressed},
                selected);// pressed
        sld.addState(new int[] {-android.R.attr.state_pressed},
                normal);// default
        return sld;
    }

    /**
     * Same pattern keyed on state_selected, which TabWidget sets on the current tab's indicator,
     * so the active tab shows selectColor.
     */
    public StateListDrawable tabStateChangeSelector(String normalColor, String selectColor) {
        ColorDrawable normal = new ColorDrawable(Color.parseColor(normalColor));
        ColorDrawable selected = new ColorDrawable(Color.parseColor(selectColor));
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[] {android.R.attr.state_selected},
                selected);// selected
        sld.addState(new int[] {-android.R.attr.state_selected},
                normal);// default
        return sld;
    }

    /**
     * Every size is given in dp, converted to pixels with the device density and truncated by the
     * int cast; for example, at density 2.0, 490 dp gives 980 px and 309 dp gives 618 px.
     */
    void init(Activity activity) {


        int screenWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490, mActivity.getResources().getDisplayMetrics());
        int webviewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, mActivity.getResources().getDisplayMetrics());
        int socialBtnHeihgt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mActivity.getResources().getDisplayMetrics());
        int vkBtnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 170, mActivity.getResources().getDisplayMetrics());
        int vkBtnHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mActivity.getResources().getDisplayMetrics());
        int socialBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mActivity.getResources().getDisplayMetrics());
        int bodyPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, mActivity.getResources().getDisplayMetrics());
        int bodyPaddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, mActivity.getResources().getDisplayMetrics());
        int bodyPaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mActivity.getResources().getDisplayMetrics());
        int bodyPaddingBottom = 0;
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490, mActivity.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 309, mActivity.getResources().getDisplayMetrics());

        //屏幕是竖屏
        if (!OrientationUtils.isLandscape(activity)) {
            screenWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, mActivity.getResources().getDisplayMetrics());
            webviewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, mActivity.getResources().getDisplayMetrics());
            socialBtnHeihgt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mActivity.getResources().getDisplayMetrics());
            socialBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mActivity.getResources().getDisplayMetrics());
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, mActivity.getResources().getDisplayMetrics());
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, mActivity.getResources().getDisplayMetrics());
        }

        //设置Dialog
        Window dialogWindow = getWindow();
        // Must run before setContentView at the end of init, since a window feature can't be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getContext().setTheme(1);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); // 设置后，背景才不会出现边框
        // The window takes the width and height chosen above, so the dialog keeps a fixed size
        // rather than wrapping its content.
        lp.width = width; // 宽度
        lp.height = height; // 高度
        lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;   //设置方向
        lp.gravity = Gravity.CENTER; //设置位置
        dialogWindow.setAttributes(lp);

        //创建主界面
        FrameLayout contentRoot = new FrameLayout(mActivity);

        LinearLayout contentView = new LinearLayout(mActivity);
        contentView.setOrientation(LinearLayout.VERTICAL);

        //内容区尺寸
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // contentRoot is a FrameLayout so that the close button added later can sit over the
        // corner of the tab area.
        contentRoot.addView(contentView,contentLayoutParams);

        //选项卡
        TabHost mTabHost = new TabHost(mActivity, null);
        // TabHost.setup() finds its strip and content frame by the framework ids tabhost, tabs and
        // tabcontent. These views must keep those ids and be attached before setup() runs.
        mTabHost.setId(android.R.id.tabhost);
        mTabHost.setPadding(bodyPaddingLeft, bodyPaddingTop, bodyPaddingRight, bodyPaddingBottom);

        contentView.addView(mTabHost, new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

        //分层
        LinearLayout tabViewLayout = new LinearLayout(mActivity);
        tabViewLayout.setOrientation(LinearLayout.VERTICAL);
        // The tab area is fixed at webviewHeight tall, and each tab's content fills the space left
        // under the tab strip.
        mTabHost.addView(tabViewLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, webviewHeight));

        //TabHost原组件
        LinearLayout.LayoutParams tabCurrentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TabWidget tabsView = new TabWidget(mActivity);
        tabsView.setId(android.R.id.tabs);
        tabViewLayout.addView(tabsView, tabCurrentLayoutParams);

        FrameLayout tabBodyLayout = new FrameLayout(mActivity);
        tabBodyLayout.setId(android.R.id.tabcontent);
        tabViewLayout.addView(tabBodyLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Dark blue background used for both button bars and, below, as the unselected tab colour.
        final int parseColor = Color.parseColor("#3B5998");

        // Layout for the button bar inside each tab: full dialog width and socialBtnHeihgt tall,
        // pinned to the bottom so the picture fills the space above it.
        final RelativeLayout.LayoutParams likeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
        likeLayoutParams.width = screenWidth;
        likeLayoutParams.height = socialBtnHeihgt;
        likeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        final RelativeLayout.LayoutParams shareLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.WRAP_CONTENT);
        shareLayoutParams.width = screenWidth;
        shareLayoutParams.height = socialBtnHeihgt;
        shareLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout.LayoutParams vkLikeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
        vkLikeLayoutParams.width = screenWidth;
        vkLikeLayoutParams.height = socialBtnHeihgt;
        vkLikeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        ImageButton closeButton = new ImageButton(mActivity);
        // Added to contentRoot after contentView, so it is drawn on top. Gravity.RIGHT with no
        // vertical gravity puts it in the top right corner.
        closeButton.setBackgroundDrawable(DrawableLoader.getDrawable("facebook_close.png"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        int closeButtonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mActivity.getResources().getDisplayMetrics());
        FrameLayout.LayoutParams closeBtnLayoutParams = new FrameLayout.LayoutParams(closeButtonSize, closeButtonSize);
        closeBtnLayoutParams.gravity = Gravity.RIGHT;
        contentRoot.addView(closeButton, closeBtnLayoutParams);

        //TabView
        mTabHost.setup();

        // Copied into final locals so the anonymous factories can read them; they size the lone
        // Facebook button (170 by 40 dp) when VK is hidden.
        final int buttonWidth = vkBtnWidth;
        final int buttonHeight = vkBtnHeight;

        TabHost.TabSpec tab = mTabHost.newTabSpec("fb_like");

        // The factory runs when TabHost first needs this tab's view. For this first tab that
        // happens inside addTab, during onCreate, so the like and join listeners must already be
        // set.
        tab.setContent(new TabHost.TabContentFactory() {

            @Override
            public View createTabContent(String arg0) {

                RelativeLayout rLayout = new RelativeLayout(mActivity);
                rLayout.setId(ID_FB_LIKE);

                LinearLayout fbSocialLayout = new LinearLayout(mActivity);
                fbSocialLayout.setId(ID_INNER_FB_LIKE);
                fbSocialLayout.setOrientation(LinearLayout.HORIZONTAL);
                fbSocialLayout.setBackgroundColor(parseColor);

                RelativeLayout fbContentLayout = new RelativeLayout(mActivity);
                fbContentLayout.setId(ID_INNER_FB_LIKE);
                fbContentLayout.setBackgroundColor(parseColor);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // The picture is placed above the button bar by id, so both views must be children
                // of the same RelativeLayout, rLayout.
                layoutParams.addRule(RelativeLayout.ABOVE, fbSocialLayout.getId());

                ImageView fbImageLayout = new ImageView(mActivity);
                fbImageLayout.setImageDrawable(UiUtils.getDrawable("like_fc.jpg"));
                fbImageLayout.setScaleType(ImageView.ScaleType.FIT_XY);
                fbImageLayout.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams fbLikeLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT);
                fbLikeLayoutParams.weight = 1;

                Button fbLikeBtn = createButton(StringResources.getString("FB Like"), 14, Color.parseColor("#fffffe"));
                fbLikeBtn.setText(StringResources.getString("FB Like"));
                fbLikeBtn.setEnabled(true);
                fbLikeBtn.setBackgroundDrawable(buttonStateChangeSelector("#0084ff","#006fff"));
                fbLikeBtn.setGravity(Gravity.CENTER);
                fbLikeBtn.setOnClickListener(mFbLikeOnClickListener);

                LinearLayout.LayoutParams vkLikeLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT);
                vkLikeLayoutParams.weight = 1;

                Button vkLikeBtn =  createButton(StringResources.getString("Vk Join"), 14, Color.parseColor("#fffffe"));
                vkLikeBtn.setEnabled(true);
                vkLikeBtn.setBackgroundDrawable(buttonStateChangeSelector("#4169E1", "#006fff"));
                vkLikeBtn.setGravity(Gravity.CENTER);
                vkLikeBtn.setOnClickListener(mVkJoinOnClickListener);

                // With VK shown, both buttons have weight 1 and MATCH_PARENT and split the bar in
                // half. Without VK, the VK button is GONE and takes no space, and the Facebook
                // button gets the fixed 170 by 40 dp size, centred in the bar.
                LinearLayout.LayoutParams curLikeLayoutParams = fbLikeLayoutParams;
                if(!mIsShowVkSocial){
                    curLikeLayoutParams = new LinearLayout.LayoutParams(
                            buttonWidth, buttonHeight);
                    fbSocialLayout.setGravity(Gravity.CENTER);
                    vkLikeBtn.setVisibility(View.GONE);
                }

                // The VK button is added first, so it sits on the left and the Facebook button on
                // the right.
                fbSocialLayout.addView(vkLikeBtn, vkLikeLayoutParams);
                fbSocialLayout.addView(fbLikeBtn, curLikeLayoutParams);
                rLayout.addView(fbSocialLayout, likeLayoutParams);
                // Added without new params, so the picture keeps the MATCH_PARENT layout with the
                // ABOVE rule set on it earlier.
                rLayout.addView(fbImageLayout);
                return rLayout;

            }
        });
        // Indicator text comes from StringResources; this tab has index 0.
        tab.setIndicator(StringResources.getString("Like"));
        mTabHost.addTab(tab);

        // Second tab, index 1; its content is built the first time this tab becomes current.
        TabHost.TabSpec tab3 = mTabHost.newTabSpec("fb_share");
        tab3.setContent(new TabHost.TabContentFactory() {

            @Override
            public View createTabContent(String arg0) {
                RelativeLayout rLayout = new RelativeLayout(mActivity);
                rLayout.setId(ID_FB_SHARE);

                LinearLayout fbSocialLayout = new LinearLayout(mActivity);
                fbSocialLayout.setId(ID_INNER_FB_LIKE);
                fbSocialLayout.setOrientation(LinearLayout.HORIZONTAL);
                fbSocialLayout.setBackgroundColor(parseColor);

                LinearLayout.LayoutParams fbLikeLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT);
                fbLikeLayoutParams.weight = 1;
                Button fbShareBtn = createButton(StringResources.getString("FB Share"), 14, Color.parseColor("#fffffe"));
                fbShareBtn.setId(ID_FB_BTN_SHARE);
                fbShareBtn.setEnabled(true);
                fbShareBtn.setBackgroundDrawable(buttonStateChangeSelector("#0084ff","#006fff"));
                fbShareBtn.setGravity(Gravity.CENTER);
                fbShareBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Shares with the stored params, the callback manager and whatever
                        // listener is set at click time, then closes the dialog.
                        ShareAndLike.shareToFB(mActivity,mFbSharingParams,mCallback,mFbSharingListener);
                        dismiss();
                    }
                });

                LinearLayout.LayoutParams vkLikeLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT);
                vkLikeLayoutParams.weight = 1;
                Button vkLikeBtn =  createButton(StringResources.getString("Vk Share"), 14, Color.parseColor("#fffffe"));
                vkLikeBtn.setId(ID_VK_BTN_SHARE);
                vkLikeBtn.setEnabled(true);
                vkLikeBtn.setBackgroundDrawable(buttonStateChangeSelector("#4169E1", "#006fff"));
                vkLikeBtn.setGravity(Gravity.CENTER);
                vkLikeBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // With no VK share data, the click does nothing and the dialog stays open.
                        // Otherwise the URL, title, image URL and description go to
                        // ShareAndLike.shareToVk and the dialog closes.
                        if(mVkShareParams == null){
                            return;
                        }
                        if(mVkShareParams != null){
                            ShareAndLike.shareToVk(mActivity, mVkShareParams.getUrl(), mVkShareParams.getTitle(), mVkShareParams.getImageUrl(), mVkShareParams.getDescription(), mVkShareListener);
                        }
                        dismiss();
                    }
                });

                LinearLayout.LayoutParams curLikeLayoutParams = fbLikeLayoutParams;
                // Same VK-hidden layout as the like tab: the VK button is GONE and the share
                // button is fixed-size and centred.
                if(!mIsShowVkSocial){
                    curLikeLayoutParams = new LinearLayout.LayoutParams(
                            buttonWidth, buttonHeight);
                    vkLikeBtn.setVisibility(View.GONE);
                    fbSocialLayout.setGravity(Gravity.CENTER);
                }

                ImageView fbShareLayout = new ImageView(mActivity);
                fbShareLayout.setImageDrawable(UiUtils.getDrawable("share_fc.jpg"));
                fbShareLayout.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ABOVE, fbSocialLayout.getId());

                fbSocialLayout.addView(vkLikeBtn, vkLikeLayoutParams);
                fbSocialLayout.addView(fbShareBtn, curLikeLayoutParams);

                rLayout.addView(fbSocialLayout, shareLayoutParams);
                rLayout.addView(fbShareLayout, layoutParams);
                return rLayout;
            }
        });
        tab3.setIndicator(StringResources.getString("Share"));
        mTabHost.addTab(tab3);

        // 设置按钮条背景
        mTabHost.getTabWidget().getChildAt(0)
                .setBackgroundDrawable(
                        tabStateChangeSelector("#3B5998",
                                "#7c8fc8"));
        mTabHost.getTabWidget().getChildAt(1)
                .setBackgroundDrawable(
                        tabStateChangeSelector("#3B5998",
                                "#7c8fc8"));
        // Each indicator is set to socialBarHeight, which is 50 dp in both orientations.
        mTabHost.getTabWidget().getChildAt(0).getLayoutParams().height = socialBarHeight;
        mTabHost.getTabWidget().getChildAt(1).getLayoutParams().height = socialBarHeight;
        // TabHost ignores an index outside 0 to 1, which leaves the like tab showing, since the
        // first addTab already selected it.
        mTabHost.setCurrentTab(mCurrentSelTab);

        // Set last, after requestWindowFeature, so the no-title request still applies.
        setContentView(contentRoot);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed cancels the dialog if it is cancelable; dismiss then closes it in
        // either case.
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taps outside the dialog don't close it; it closes through the close button, the back key
        // or a share click.
        this.setCanceledOnTouchOutside(false);
        // Passes the activity given to the constructor; init also reads mActivity directly for
        // every view it creates.
        init(mActivity);
    }

    // FB点赞按钮监听
    public void setFBLikeListener(View.OnClickListener fbLikeOnClickListener) {
        mFbLikeOnClickListener = fbLikeOnClickListener;
    }

    // 监听FB分享返回状态
    public void setFbShareListener(WelvarenSocialCallback fbShareListener) {
        mFbSharingListener = fbShareListener;
    }

    // VK加入按钮监听
    public void setVkJoinListener(View.OnClickListener vkJoinOnClickListener) {
        mVkJoinOnClickListener = vkJoinOnClickListener;
    }

    // 监听VK分享返回状态
    public void setVkShareListener(WelvarenSocialCallback vkShareListener) {
        mVkShareListener = vkShareListener;
    }

}
