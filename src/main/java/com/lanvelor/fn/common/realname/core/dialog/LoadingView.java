/*
 * Builds a modal loading indicator entirely in code: a root sized by orientation holding a dark
 * rounded 150dp box with a spinning progress bar, an image and a message line. The view starts
 * hidden. show sets the text and starts a repeating rotation only when the view is not yet
 * visible, and hide stops it. ResourceUtil.init must have run first, because sizes come from its
 * density and screen fields and images load through its context.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class LoadingView extends BaseView{

    final ViewGroup overlay;

    final ProgressBar progressBar;

    final TextView messageView;

    final View bgView;

    public LoadingView(Context context) {
        super(context);

        FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rootLp.gravity = Gravity.CENTER;
        // Landscape takes the wide, short dimension pair and portrait the narrow, tall one, both
        // converted from dp.
        if (ResourceUtil.isLandscape()) {
            rootLp.width = ResourceUtil.dpToPx(Dimens.widthLarge);
            rootLp.height = ResourceUtil.dpToPx(Dimens.heightSmall);
        } else {
            rootLp.width = ResourceUtil.dpToPx(Dimens.widthSmall);
            rootLp.height = ResourceUtil.dpToPx(Dimens.heightLarge);

            // In portrait the width is capped to leave 20dp of total margin; for example, a
            // 1080px-wide screen at density 3 caps it at 1080 - 60 = 1020px.
            if (rootLp.width > ResourceUtil.screenWidth - ResourceUtil.dpToPx(20)) {
                rootLp.width = ResourceUtil.screenWidth - ResourceUtil.dpToPx(20);
            }
        }
        root.setLayoutParams(rootLp);

        // The root consumes every touch, so taps do not reach views beneath it while loading is
        // shown.
        root.setOnTouchListener(new TouchBlockListener(this));

        FrameLayout overlay_fl = new FrameLayout(context);    // 半透明黑色圆角背景框.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER;
        flp.width = ResourceUtil.dpToPx(150);
        flp.height = ResourceUtil.dpToPx(150);
        overlay_fl.setLayoutParams(flp);
        int colorArray[] = new int[] { 0xbf000000, 0xbf000000 };
        GradientDrawable drawable = new GradientDrawable(Orientation.TOP_BOTTOM, colorArray);
        drawable.setCornerRadius(ResourceUtil.dpToPx(5));
        overlay_fl.setBackgroundDrawable(drawable);
        overlay = overlay_fl;
        root.addView(overlay);

        ProgressBar progressView = new ProgressBar(context);
        FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        pp.gravity = Gravity.CENTER;
        pp.width = ResourceUtil.dpToPx(80);
        pp.height = ResourceUtil.dpToPx(80);
        progressView.setLayoutParams(pp);
        progressView.setIndeterminate(true);
        // When iconPath is empty or null, the bundled base_login_loading_circle.png is used as the
        // spinner drawable.
        progressView.setIndeterminateDrawable(TextUtils.isEmpty(iconPath)?ResourceUtil.loadDrawable("base_login_loading_circle.png"):ResourceUtil.loadDrawable(iconPath));
        progressBar = progressView;
        overlay.addView(progressBar);

        // The image name comes from the LoadingImageHolder singleton; loadDrawable falls back to a
        // solid color drawable rather than null.
        Drawable drawable2 = ResourceUtil.loadDrawable(LoadingImageHolder.getInstance().getLoadingImageName());    // 获取背景图片的Drawable
        View iv = new View(context);
        // Width is fixed at 50dp and height follows the bitmap's aspect ratio; a drawable that is
        // not a bitmap gets a 0x0 size and stays invisible.
        FrameLayout.LayoutParams params2  = ResourceUtil.createLayoutParams(drawable2, 50);
        params2.gravity = Gravity.CENTER;
        iv.setLayoutParams(params2);
        iv.setBackgroundDrawable(drawable2);
        bgView = iv;
        overlay.addView(bgView);


        TextView tv = new TextView(context);
        FrameLayout.LayoutParams maP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        maP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        tv.setPadding(0, 0, 0, ResourceUtil.dpToPx(0));
        tv.setLayoutParams(maP);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.dpToPx(14));
        tv.setTextColor(0xffcccccc);

        overlay.addView(tv);
        messageView = tv;

        // The bottom padding lifts the bottom-aligned message 15dp above the edge of the box.
        overlay.setPadding(0, 0, 0, ResourceUtil.dpToPx(15));

        // Starting hidden lets the first show call pass its visibility check and start the
        // animation.
        root.setVisibility(View.GONE);
    }

    public void hide() {
        root.setVisibility(View.GONE);
        progressBar.clearAnimation();
    }

    public void show(String message) {
        messageView.setText(message == null ? "" : message);

        // The check stops repeated show calls from restarting the rotation; later calls only
        // update the text.
        if (root.getVisibility() != View.VISIBLE) {
            RotateAnimation r_a = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            // -1 is Animation.INFINITE, so the bar turns once per second until hide clears the
            // animation.
            r_a.setRepeatCount(-1);
            r_a.setDuration(1000);
            r_a.setInterpolator(new LinearInterpolator());
            progressBar.clearAnimation();
            progressBar.startAnimation(r_a);
            root.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewGroup getContainer() {
        return super.getContainer();
    }


    private String iconPath;

}
