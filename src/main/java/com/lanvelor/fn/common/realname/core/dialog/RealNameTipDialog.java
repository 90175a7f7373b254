/*
 * Builds a real-name tip panel entirely in code and exposes it through getRootView for a host to
 * display. The constructor runs initViews, which stacks these sections in one RelativeLayout: a
 * title row with a close view, a divider, the message, an optional award strip, a button container
 * and a notice bar. Fixed view ids and BELOW rules do the stacking. Callers then pick a button
 * mode with setState and change texts with setTitle, setContent, setConfirmText and
 * setPerfectText. Clicks go through one shared TipClickListener to the protected on*Click hooks,
 * which are empty here.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Build.VERSION;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.RealNameConfig;
import com.lanvelor.fn.common.realname.utils.RealNameLogger;

public class RealNameTipDialog extends ContextHolder {
   private TextView titleView;
   private TextView contentView;
   TextView confirmButton;
   TextView perfectButton;
   private View buttonLayout;
   View knownButton;
   TextView closeView = null;
   private RelativeLayout rootLayout;
   private LinearLayout awardTipLayout;
   private RelativeLayout buttonContainer;
   private LinearLayout noticeLayout;
   /**
    * These ids chain the BELOW rules: the award strip and divider sit under the title layout, the
    * content under the divider, the button container under the content, and the notice bar under
    * the button container.
    */
   private int titleLayoutId = 10002;
   private int contentLayoutId = 10004;
   private int dividerId = 10005;
   private int buttonLayoutId = 1006;
   private String defaultTitle = "SMinsss";
   /**
    * Initial texts stay on screen until the matching setter replaces them; noticeText is
    * overwritten from RealNameConfig inside initNotice.
    */
   private String contentText = "您未填写真实姓名及身份证号码，无法充值。请先完善身份信息。您未填写真实姓名及身份证号码，无法充值。请先完善身份信息";
   private String confirmText = "我知道了";
   private String perfectText = "完善身份信息";
   private String noticeText = "温馨提示：填写身份信息后，成年玩家将不受防沉迷影响，可以自由游戏";
   /**
    * Field initializers run before the constructor body, so this listener already exists when
    * initViews attaches it to the close view and the buttons.
    */
   private OnClickListener clickListener = new TipClickListener(this);

   public RealNameTipDialog(Context ctx) {
      super(ctx);
      this.initViews();
   }

   /**
    * Order matters: rootLayout must exist before any section is added, and initKnownButton adds
    * its view into the buttonContainer that initButtons creates, so it must run after initButtons.
    */
   private void initViews() {
      this.rootLayout = new RelativeLayout(this.context);
      this.initBackground();
      this.initTitle();
      this.initContent();
      this.initAwardTip();
      this.initButtons();
      this.initKnownButton();
      this.initNotice();
   }

   private void initAwardTip() {
      this.awardTipLayout = new LinearLayout(this.context);
      // Orientation 0 is horizontal, so the icon and the text share one row.
      this.awardTipLayout.setOrientation(0);
      this.awardTipLayout.setBackgroundColor(-1140446);
      ImageView img = new ImageView(this.context);
      img.setImageDrawable(ResourceUtil.loadDrawable("real_name_award_tip_icon.png"));
      img.setPadding(ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F));
      LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(-2, -2);
      iparams.width = ResourceUtil.dpToPx(25.0F);
      iparams.height = ResourceUtil.dpToPx(25.0F);
      iparams.rightMargin = ResourceUtil.dpToPx(6.0F);
      this.awardTipLayout.addView(img, iparams);
      TextView content = new TextView(this.context);
      content.setTextColor(-1);
      // Unit 0 means raw pixels, so the value from ResourceUtil.dpToPx is used as is; every text
      // size in this class follows the same pattern.
      content.setTextSize(0, (float)ResourceUtil.dpToPx(14.0F));
      content.setText(RealNameConfig.getInstance().getConfig().awardTip.text);
      content.setGravity(16);
      LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(-2, -2);
      this.awardTipLayout.addView(content, cparams);
      this.awardTipLayout.setGravity(17);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
      // The negative top margin pulls the strip up 2 dp over the bottom edge of the title area.
      layoutParams.setMargins(ResourceUtil.dpToPx(0.0F), ResourceUtil.dpToPx(-2.0F), ResourceUtil.dpToPx(0.0F), ResourceUtil.dpToPx(0.0F));
      layoutParams.addRule(3, this.titleLayoutId);
      this.rootLayout.addView(this.awardTipLayout, layoutParams);
      // The strip starts GONE and appears only when RealNameManager enables award tips; setContent
      // can hide it again.
      this.awardTipLayout.setVisibility(8);
      if(RealNameManager.getInstance().isShowAwardTips()) {
         this.awardTipLayout.setVisibility(0);
      }

   }

   private void initBackground() {
      int radius = ResourceUtil.dpToPx(5.0F);
      GradientDrawable gd = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-1, -1});
      gd.setCornerRadius((float)radius);
      // The two gradient stops are identical, so the panel gets a flat fill with 5 dp rounded
      // corners.
      this.rootLayout.setBackgroundDrawable(gd);
   }

   private void initTitle() {
      RelativeLayout titleLayout = new RelativeLayout(this.context);
      titleLayout.setId(this.titleLayoutId);
      TextView title = new TextView(this.context);
      title.setTextColor(-16777216);
      title.setTextSize(0, (float)ResourceUtil.dpToPx(20.0F));
      title.setText(this.defaultTitle);
      title.setGravity(17);
      Typeface tf = Typeface.defaultFromStyle(1);
      title.setTypeface(tf);
      LayoutParams layoutParams = new LayoutParams(-2, -2);
      layoutParams.setMargins(ResourceUtil.dpToPx(12.0F), ResourceUtil.dpToPx(12.0F), ResourceUtil.dpToPx(12.0F), ResourceUtil.dpToPx(12.0F));
      // Rule 14 centers the title horizontally, while the close view uses rule 11 to pin to the
      // right edge, so both share one row without pushing each other.
      layoutParams.addRule(14, -1);
      titleLayout.addView(title, layoutParams);
      this.titleView = title;
      TextView close = new TextView(this.context);
      close.setPadding(ResourceUtil.dpToPx(7.0F), ResourceUtil.dpToPx(7.0F), 0, ResourceUtil.dpToPx(7.0F));
      close.setOnClickListener(this.clickListener);
      close.setTextColor(-7829368);
      close.setTextSize(0, (float)ResourceUtil.dpToPx(15.0F));
      // The close glyph comes from config text index 0 and is parsed as HTML.
      close.setText(Html.fromHtml(RealNameConfig.getInstance().getText(0)));
      close.setGravity(17);
      close.setTypeface(Typeface.defaultFromStyle(1));
      LayoutParams lparams0 = new LayoutParams(-2, -2);
      lparams0.setMargins(0, ResourceUtil.dpToPx(15.0F), ResourceUtil.dpToPx(20.0F), 0);
      lparams0.addRule(11, -1);
      titleLayout.addView(close, lparams0);
      // The close view starts INVISIBLE rather than GONE, so its space is reserved;
      // setCloseVisible only switches between these two states.
      close.setVisibility(4);
      this.closeView = close;
      LayoutParams titleLayoutParams = new LayoutParams(-1, -2);
      this.rootLayout.addView(titleLayout, titleLayoutParams);
      // A 1 dp line under the title row; the content section anchors to its id.
      View divider = new View(this.context);
      divider.setId(this.dividerId);
      LayoutParams dparams = new LayoutParams(-1, -2);
      dparams.height = ResourceUtil.dpToPx(1.0F);
      dparams.addRule(3, this.titleLayoutId);
      divider.setBackgroundColor(-4671304);
      this.rootLayout.addView(divider, dparams);
   }

   private void initContent() {
      LinearLayout contentLayout = new LinearLayout(this.context);
      contentLayout.setId(this.contentLayoutId);
      contentLayout.setOrientation(0);
      TextView content = new TextView(this.context);
      content.setTextColor(-16777216);
      content.setTextSize(0, (float)ResourceUtil.dpToPx(17.0F));
      content.setText(this.contentText);
      this.contentView = content;
      LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(-1, -2);
      contentLayout.addView(content, contentLayoutParams);
      LayoutParams this_contentLayoutParams = new LayoutParams(-1, -2);
      this_contentLayoutParams.setMargins(ResourceUtil.dpToPx(24.0F), ResourceUtil.dpToPx(24.0F), ResourceUtil.dpToPx(24.0F), ResourceUtil.dpToPx(24.0F));
      this_contentLayoutParams.addRule(3, this.dividerId);
      this.rootLayout.addView(contentLayout, this_contentLayoutParams);
   }

   private void initButtons() {
      this.buttonContainer = new RelativeLayout(this.context);
      this.buttonContainer.setId(this.buttonLayoutId);
      LinearLayout bl = new LinearLayout(this.context);
      bl.setOrientation(0);
      int radius = ResourceUtil.dpToPx(2.0F);
      GradientDrawable d = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-34816, -34816});
      d.setCornerRadius((float)radius);
      TextView confirm = new TextView(this.context);
      confirm.setPadding(0, ResourceUtil.dpToPx(8.0F), 0, ResourceUtil.dpToPx(8.0F));
      confirm.setBackgroundDrawable(d);
      confirm.setText(this.confirmText);
      confirm.setGravity(17);
      confirm.setTextColor(-1);
      confirm.setTextSize(0, (float)ResourceUtil.dpToPx(17.0F));
      this.confirmButton = confirm;
      this.confirmButton.setOnClickListener(this.clickListener);
      // Width 0 with weight 1 on both buttons splits the row equally; the inner margins of 12 dp
      // each make a 24 dp gap, matching the 24 dp outer margins.
      LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(0, -2);
      confirmParams.setMargins(ResourceUtil.dpToPx(24.0F), 0, ResourceUtil.dpToPx(12.0F), ResourceUtil.dpToPx(24.0F));
      confirmParams.weight = 1.0F;
      bl.addView(confirm, confirmParams);
      GradientDrawable dm = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-10185235, -10185235});
      dm.setCornerRadius((float)radius);
      TextView manage = new TextView(this.context);
      manage.setPadding(0, ResourceUtil.dpToPx(8.0F), 0, ResourceUtil.dpToPx(8.0F));
      manage.setText(this.perfectText);
      manage.setBackgroundDrawable(dm);
      manage.setGravity(17);
      manage.setTextColor(-1);
      manage.setTextSize(0, (float)ResourceUtil.dpToPx(17.0F));
      this.perfectButton = manage;
      this.perfectButton.setOnClickListener(this.clickListener);
      LinearLayout.LayoutParams manageParams = new LinearLayout.LayoutParams(0, -2);
      manageParams.setMargins(ResourceUtil.dpToPx(12.0F), 0, ResourceUtil.dpToPx(24.0F), ResourceUtil.dpToPx(24.0F));
      manageParams.weight = 1.0F;
      bl.addView(manage, manageParams);
      LayoutParams btnParams = new LayoutParams(-1, -2);
      this.buttonContainer.addView(bl, btnParams);
      LayoutParams this_btnParams = new LayoutParams(-1, -2);
      this_btnParams.addRule(3, this.contentLayoutId);
      this.buttonLayout = bl;
      // The two-button row starts GONE; only setState(2) shows it.
      this.buttonLayout.setVisibility(8);
      this.rootLayout.addView(this.buttonContainer, this_btnParams);
   }

   /**
    * Builds the full-width acknowledge button inside buttonContainer, the same container as the
    * two-button row. Whichever one setState leaves visible fills the slot above the notice bar.
    */
   private void initKnownButton() {
      int radius = ResourceUtil.dpToPx(2.0F);
      GradientDrawable dcon = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-34816, -34816});
      dcon.setCornerRadius((float)radius);
      TextView confirm = new TextView(this.context);
      confirm.setPadding(0, ResourceUtil.dpToPx(8.0F), 0, ResourceUtil.dpToPx(8.0F));
      confirm.setBackgroundDrawable(dcon);
      String text = "我知道了";
      confirm.setText(text);
      confirm.setGravity(17);
      confirm.setTextColor(-1);
      confirm.setTextSize(0, (float)ResourceUtil.dpToPx(17.0F));
      this.knownButton = confirm;
      // The button starts GONE, so before the first setState call neither button mode is visible
      // and the container collapses.
      this.knownButton.setVisibility(8);
      this.knownButton.setOnClickListener(this.clickListener);
      RelativeLayout.LayoutParams cparams = new RelativeLayout.LayoutParams(-1, -2);
      cparams.setMargins(ResourceUtil.dpToPx(24.0F), 0, ResourceUtil.dpToPx(24.0F), ResourceUtil.dpToPx(24.0F));
      cparams.addRule(3, this.contentLayoutId);
      this.buttonContainer.addView(confirm, cparams);
   }

   private void initNotice() {
      this.noticeLayout = new LinearLayout(this.context);
      this.noticeLayout.setOrientation(0);
      GradientDrawable gd = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-1645083, -1645083});
      gd.setCornerRadius((float)ResourceUtil.dpToPx(5.0F));
      this.noticeLayout.setBackgroundDrawable(gd);
      ImageView img = new ImageView(this.context);
      img.setImageDrawable(ResourceUtil.loadDrawable("pay_real_name_notice.png"));
      img.setPadding(ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F), ResourceUtil.dpToPx(3.0F));
      LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(-2, -2);
      iparams.width = ResourceUtil.dpToPx(25.0F);
      iparams.height = ResourceUtil.dpToPx(25.0F);
      iparams.rightMargin = ResourceUtil.dpToPx(6.0F);
      this.noticeLayout.addView(img, iparams);
      TextView content = new TextView(this.context);
      content.setTextColor(-5790813);
      content.setTextSize(0, (float)ResourceUtil.dpToPx(14.0F));
      // The config text with index 12 replaces the initial noticeText before it is set on the
      // view, so the field's initial value is never displayed.
      this.noticeText = RealNameConfig.getInstance().getText(12);
      content.setText(this.noticeText);
      content.setGravity(16);
      LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(-2, -2);
      this.noticeLayout.addView(content, cparams);
      LayoutParams layoutParams = new LayoutParams(-1, -2);
      this.noticeLayout.setPadding(ResourceUtil.dpToPx(24.0F), ResourceUtil.dpToPx(18.0F), ResourceUtil.dpToPx(24.0F), ResourceUtil.dpToPx(18.0F));
      // Because the notice bar is anchored to the container and not to either button view, it
      // follows whichever button mode is visible.
      layoutParams.addRule(3, this.buttonLayoutId);
      this.rootLayout.addView(this.noticeLayout, layoutParams);
   }

   /**
    * Empty hook that TipClickListener calls for the close view; the click has no effect unless a
    * subclass overrides it.
    */
   protected void onCloseClick() {
   }

   // 1: single acknowledge button only; 2: two-button row plus the notice bar
   public void setState(int state) {
      // Any value other than 1 or 2 leaves visibility unchanged; only state 1 hides the notice
      // bar.
      switch(state) {
      case 1:
         this.knownButton.setVisibility(0);
         this.buttonLayout.setVisibility(8);
         this.noticeLayout.setVisibility(8);
         break;
      case 2:
         this.knownButton.setVisibility(8);
         this.buttonLayout.setVisibility(0);
         this.noticeLayout.setVisibility(0);
      }

   }

   public void setTitle(String title) {
      this.defaultTitle = title;
      this.titleView.setText(title);
   }

   /**
    * Uses INVISIBLE instead of GONE, so the title row keeps the same layout whether or not the
    * close view is shown.
    */
   public void setCloseVisible(boolean show) {
      if(show) {
         this.closeView.setVisibility(0);
      } else {
         this.closeView.setVisibility(4);
      }

   }

   /**
    * Empty hook called for both the confirm button and the acknowledge button.
    */
   protected void onConfirmClick() {
   }

   public void setContent(String content) {
      // contentText keeps the raw input with its literal newlines; only the displayed copy is
      // converted to HTML.
      this.contentText = content;
      if(!TextUtils.isEmpty(content)) {
         // Html.fromHtml treats a plain newline as whitespace, so each one is swapped for <br>;
         // for example, "a\nb" becomes "a<br>b" and renders on two lines.
         content = content.replace("\n", "<br>");
      }

      String ksp = "您的实名认证信息已认证成功";
      // A message containing this verification-success phrase hides the award strip and, on API 24
      // and later, logs the parsed text.
      if(content.contains(ksp)) {
         this.awardTipLayout.setVisibility(8);
         if(VERSION.SDK_INT >= 24) {
            RealNameLogger.logInfo("设置的信息为：" + Html.fromHtml(content, 0));
         }
      }

      // API 24 added the overload that takes flags, and flag 0 is legacy mode; older releases fall
      // back to the one-argument call.
      if(VERSION.SDK_INT >= 24) {
         this.contentView.setText(Html.fromHtml(content, 0));
      } else {
         this.contentView.setText(Html.fromHtml(content));
      }

   }

   /**
    * Empty hook called when the perfect-info button is clicked.
    */
   protected void onPerfectClick() {
   }

   public void setConfirmText(String text) {
      this.confirmText = text;
      // Changes only the left button of the two-button row; the acknowledge button keeps its fixed
      // text.
      this.confirmButton.setText(text);
   }

   /**
    * The tree is fully built in the constructor, so this returns the same populated layout on
    * every call.
    */
   public View getRootView() {
      return this.rootLayout;
   }

   public void setPerfectText(String text) {
      perfectText = text;
      this.perfectButton.setText(text);
   }
}
