package com.welvaren.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中提示框：转圈加文字，show(msg)显示，dismiss()关闭
 */
public class LoadingView {

    private final Dialog dialog;

    private final TextView messageView;

    public LoadingView(Context context) {
        UiUtils.init(context);

        FrameLayout root = new FrameLayout(context);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(UiUtils.dp(20), UiUtils.dp(15), UiUtils.dp(20), UiUtils.dp(15));
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { 0xbf000000, 0xbf000000 });
        bg.setCornerRadius(UiUtils.dp(5));
        box.setBackgroundDrawable(bg);
        FrameLayout.LayoutParams boxLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        boxLp.gravity = Gravity.CENTER;
        root.addView(box, boxLp);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        box.addView(progressBar, new LinearLayout.LayoutParams(UiUtils.dp(50), UiUtils.dp(50)));

        messageView = new TextView(context);
        messageView.setTextColor(0xffcccccc);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(14));
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLp.topMargin = UiUtils.dp(10);
        box.addView(messageView, textLp);

        dialog = DialogFactory.create(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(root);
    }

    public void show(String message) {
        messageView.setText(message == null ? "" : message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
