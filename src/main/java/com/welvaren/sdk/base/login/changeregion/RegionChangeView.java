/*
 * Builds the region picker panel in code on top of the base login view. It has a header with a
 * back icon, a title and a hint, then two rows that each pair an indicator image with a scrolling
 * region label, a red restart hint, and a cancel and confirm button pair. Which row shows the
 * selected indicator, and which label variant each row uses, is read once from
 * RegionUtils.isAsia() during construction. The back icon, both indicators and both buttons share
 * one RegionClickListener built with this view. setListener only stores a SelectLocationListener
 * in a field.
 */
package com.welvaren.sdk.base.login.changeregion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.net.WelvarenLanguage;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.login.BaseLoginView;
import com.welvaren.sdk.base.login.changeregion.view.MarqueeText;
import com.welvaren.sdk.base.login.changeregion.view.RegionUtils;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.UiUtils;

public class RegionChangeView extends BaseLoginView{
	
	Context context;
    ImageView backButton;
    String location = null;
    Button cancelButton;
    Button confirmButton;
    ImageView pointImage;
    ImageView secondPointImage;
    SelectLocationListener listener = null;
    private TextView titleView,hintView,firstRegionText,secondRegionText,restartHintText;
    /**
     * One listener instance serves every clickable view. It is created by the field initializer
     * after super(context) returns but before the constructor body runs, and it receives this
     * view.
     */
    private View.OnClickListener clickListener = new RegionClickListener(this);

    public RegionChangeView(Context context) {
        super(context);
        this.context = context;
        // The location is read once at construction, so later changes to the stored value are not
        // reflected in this field.
        this.location = WelvarenLanguage.getSpLocation(context);
        // Initialised before the first UiUtils.scale or createStateDrawable call in this
        // constructor.
        UiUtils.init(context);
        // The inherited title bar is hidden, and the RelativeLayout built below is added to
        // headerLayout instead.
        titleBar.setVisibility(View.GONE);
        
        RelativeLayout head = new RelativeLayout(context);
        RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        head.setLayoutParams(headParams);

        this.backButton = new ImageView(context);
        // An explicit id is needed because the title and hint are placed with RIGHT_OF rules that
        // reference this view's id.
        backButton.setId(100663301);
        Drawable drawable = UiUtils.createStateDrawable("base_login_btn_back.png",
                "base_login_btn_back_pressed.png");
        backButton.setImageDrawable(drawable);

        int padding = UiUtils.scale(12);
        backButton.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Both sides are iconSize + 24 in unscaled units, so after 12 units of padding on each
        // side the drawable is left about iconSize square.
        int cid = UiUtils.scale(iconSize + 24);
        int RegionHeight = UiUtils.scale(iconSize + 24);
        backLayoutParams.width = cid;
        backLayoutParams.height = RegionHeight;
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // Subtracting 12 cancels the icon's top padding, and (titleHeight - iconSize) / 2 centres
        // an iconSize icon in a titleHeight band. For example, verticalMargin 20, titleHeight 60
        // and iconSize 40 give 20 - 12 + 10 = 18 before scaling, with integer division dropping
        // any odd half.
        int marginTop = UiUtils.scale(verticalMargin - 12 + (titleHeight - iconSize) / 2);
        backLayoutParams.topMargin = marginTop;
        // The left margin also subtracts the 12-unit padding, so the visible icon starts at
        // horizontalMargin.
        int marginLeft = UiUtils.scale(horizontalMargin - 12);
        backLayoutParams.leftMargin = marginLeft;
        backButton.setLayoutParams(backLayoutParams);
        backButton.setBackgroundDrawable(null);
        backButton.setScaleType(ImageView.ScaleType.FIT_XY);

        backButton.setOnClickListener(clickListener);
        head.addView(backButton);

        titleView = new TextView(context);
        titleView.setId(100663302);
        titleView.setText(StringResources.localize("請選擇大區："));
        RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Uses the same vertical offset as the back icon plus 5 unscaled units, so the title text
        // sits slightly below the icon's top edge.
        int topMargin = UiUtils.scale(verticalMargin - 12 + (titleHeight - iconSize) / 2 + 5);
        accountParams.topMargin = topMargin;
        accountParams.leftMargin = UiUtils.scale(horizontalMargin - 12);
        // The left margin here is measured from the back icon's right edge, not from the parent.
        accountParams.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
        titleView.setLayoutParams(accountParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(25.0F));
        titleView.setTextColor(0xff572315);
        titleView.setBackgroundDrawable(DrawableLoader.load("base_login_title_check.png"));
        // Setting a null click listener still marks the view clickable in Android, so taps on the
        // title are consumed here and do nothing.
        titleView.setOnClickListener(null);
        head.addView(titleView);

        hintView = new TextView(context);
        RelativeLayout.LayoutParams hitMsgParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The hint sits right of the back icon and under the title. Its bottom margin repeats the
        // icon's top offset, so the header has the same spacing above and below.
        hitMsgParams.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
        hitMsgParams.addRule(RelativeLayout.BELOW, titleView.getId());
        hitMsgParams.bottomMargin = UiUtils.scale(verticalMargin - 12 + (titleHeight - iconSize) / 2);
        hintView.setText(StringResources.localize("適用跨洲登錄的帳號"));
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15.0F));
        hintView.setTextColor(0xff888888);
        hintView.setBackgroundDrawable(DrawableLoader.load("base_login_title_check.png"));
        // Reuses the 12-unit scaled padding on three sides but only 2 units on top, which keeps
        // the hint close to the title.
        hintView.setPadding(padding, UiUtils.scale(2.0F), padding, padding);

        hintView.setLayoutParams(hitMsgParams);
        hintView.setOnClickListener(null);

        head.addView(hintView);

        headerLayout.addView(head);
        

        // First region row: a centred horizontal line holding an indicator image and a label.
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams listviewItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listviewItemParams.topMargin = UiUtils.scale(20.0F);
        listviewItemParams.bottomMargin = UiUtils.scale(5.0F);
        item.setGravity(Gravity.CENTER);
        item.setLayoutParams(listviewItemParams);

        // Indicator images are 25 scaled units square in both rows.
        int imageH = UiUtils.scale(25.0F);
        pointImage = new ImageView(context);

        LinearLayout.LayoutParams regionImgParams = new LinearLayout.LayoutParams(
                imageH, imageH);
        pointImage.setLayoutParams(regionImgParams);
        // The indicator shows point.png on the row for the current region and off.png on the
        // other. The second row uses the inverse test, so exactly one row shows point.png after
        // construction.
        pointImage.setBackgroundDrawable(
        		RegionUtils.isAsia() ? DrawableLoader.load("point.png") : DrawableLoader.load("off.png")
        );
        // The larger right padding of 15 spaces the indicator from the label. Because the image is
        // set as a background, the padding does not shrink it.
        pointImage.setPadding(UiUtils.scale(5.0F), UiUtils.scale(5.0F), UiUtils.scale(15.0F), UiUtils.scale(5.0F));
        pointImage.setOnClickListener(clickListener);
        item.addView(pointImage);

        firstRegionText = new MarqueeText(context);
        // A fixed 165-unit width keeps both labels the same size, so longer localized names scroll
        // instead of widening the row.
        firstRegionText.setLayoutParams(new LinearLayout.LayoutParams(UiUtils.scale(165), LinearLayout.LayoutParams.WRAP_CONTENT));
        // When isAsia() is true this row gets the suffixed label variant, and the second row gets
        // it in the opposite case.
        firstRegionText.setText(RegionUtils.isAsia() ? StringResources.localize("亞服(當前)") : StringResources.localize("亞服"));
        firstRegionText.setSingleLine(true);
        firstRegionText.setTextColor(Color.BLACK);
        firstRegionText.setSingleLine(true);
        // TextView only animates MARQUEE ellipsizing while the view is focused or selected, which
        // is why the label is made focusable.
        firstRegionText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        firstRegionText.setFocusable(true);
        firstRegionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(20.0F));
        firstRegionText.setPadding(UiUtils.scale(15.0F), UiUtils.scale(5.0F), UiUtils.scale(10.0F), UiUtils.scale(5.0F));
        item.addView(firstRegionText);
        
        contentLayout.addView(item);
        
        // The second region row is laid out like the first, but with a top margin of 5 instead of
        // 20.
        LinearLayout item2 = new LinearLayout(context);
        item2.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams listviewItemParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listviewItemParams2.topMargin = UiUtils.scale(5.0F);
        listviewItemParams2.bottomMargin = UiUtils.scale(5.0F);
        item2.setGravity(Gravity.CENTER);
        item2.setLayoutParams(listviewItemParams2);

        secondPointImage = new ImageView(context);
        LinearLayout.LayoutParams regionImgParams2 = new LinearLayout.LayoutParams(
                imageH, imageH);
        secondPointImage.setLayoutParams(regionImgParams2);
        secondPointImage.setBackgroundDrawable(
        		RegionUtils.isAsia() ? DrawableLoader.load("off.png") : DrawableLoader.load("point.png")
        );
        secondPointImage.setPadding(UiUtils.scale(5.0F), UiUtils.scale(5.0F), UiUtils.scale(15.0F), UiUtils.scale(5.0F));
        secondPointImage.setOnClickListener(clickListener);
        item2.addView(secondPointImage);
        
        secondRegionText = new MarqueeText(context);
        secondRegionText.setLayoutParams(new LinearLayout.LayoutParams(UiUtils.scale(165), LinearLayout.LayoutParams.WRAP_CONTENT));
        String secondRegionStr = RegionUtils.isAsia() ? StringResources.localize("歐美非服") : StringResources.localize("歐美非服(當前)");
        secondRegionText.setSingleLine(true);
        secondRegionText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        secondRegionText.setFocusable(true);
        secondRegionText.setText(secondRegionStr);
        secondRegionText.setTextColor(Color.BLACK);
        secondRegionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(20.0F));
        secondRegionText.setPadding(UiUtils.scale(15.0F), UiUtils.scale(5.0F), UiUtils.scale(10.0F), UiUtils.scale(5.0F));
        item2.addView(secondRegionText);
        
        contentLayout.addView(item2);
        
        // A full-width, centred red note placed between the region rows and the buttons.
        restartHintText = new TextView(context);
        LinearLayout.LayoutParams hitMsgParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        restartHintText.setGravity(Gravity.CENTER);
        restartHintText.setText(StringResources.localize("確認後將重啟遊戲"));
        restartHintText.setTextColor(Color.RED);
        restartHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15.0F));
        restartHintText.setBackgroundDrawable(DrawableLoader.load("base_login_title_check.png"));
        restartHintText.setOnClickListener(null);
        restartHintText.setLayoutParams(hitMsgParam);
        contentLayout.addView(restartHintText);

        // Button row. Each button gets weight 1 and a 5-unit margin on its inner side, giving two
        // equal halves separated by 10 units.
        LinearLayout btnAreaLayout = new LinearLayout(context);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams.topMargin = UiUtils.scale(5.0F);
        btnAreaLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnAreaLayout.setLayoutParams(btnParams);
        
        
        
        // Both colours of each gradient are the same, so the fills are solid. -0x1 is opaque white
        // (0xFFFFFFFF) and -0x159200 is 0xFFEA6E00.
        GradientDrawable cancelGradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM,
				new int[]{-0x1,-0x1}
        		);
		GradientDrawable sureLoginGradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM,
				new int[]{-0x159200,-0x159200}
        		);
		// Both buttons get 3-unit rounded corners; only the cancel fill gets a 0.5-unit grey
		// outline.
		cancelGradientDrawable.setCornerRadius(UiUtils.scale(3.0F));
		cancelGradientDrawable.setStroke(UiUtils.scale(0.5F), 0xff8d8d8d);
		sureLoginGradientDrawable.setCornerRadius(UiUtils.scale(3.0F));


        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeParams.weight = 1;
        closeParams.rightMargin = UiUtils.scale(5.0F);
        cancelButton = new Button(context);
        cancelButton.setText(StringResources.localize("取    消"));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(20));
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setPadding(padding, padding, padding, padding);
        cancelButton.setLayoutParams(closeParams);
        cancelButton.setTextColor(0xff888888);
        // Fake bold draws the cancel label heavier without needing a bold typeface; the confirm
        // label is not made bold.
        cancelButton.getPaint().setFakeBoldText(true);
        cancelButton.setBackgroundDrawable(cancelGradientDrawable);
        cancelButton.getPaint().setStrokeWidth(5);
        cancelButton.setOnClickListener(clickListener);
        btnAreaLayout.addView(cancelButton);

        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        confirmParams.weight = 1;
        confirmParams.leftMargin = UiUtils.scale(5.0F);
        confirmButton = new Button(context);
        confirmButton.setText(StringResources.localize("確    認"));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(20));
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(padding, padding, padding, padding);
        confirmButton.setLayoutParams(confirmParams);
        confirmButton.setBackgroundDrawable(sureLoginGradientDrawable);
        // -1 is opaque white, so the text is white on the solid confirm fill.
        confirmButton.setTextColor(-1);
        confirmButton.setOnClickListener(clickListener);
        btnAreaLayout.addView(confirmButton);
        
        contentLayout.addView(btnAreaLayout);
    }
    
    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setListener(SelectLocationListener listener){
        this.listener = listener;
    }

}
