package com.welvaren.sdk.base.ui.picker.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.UiUtils;

/**
 * 输入框：图标 + 输入 + 清除按钮
 */
public class InputField {
    public final LinearLayout rootView;
    public final ImageView iconView;
    public final EditText editText;
    public final TextView clearButton;

    public InputField(Context context) {
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setGravity(Gravity.CENTER_VERTICAL);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dp(Sizes.inputHeight)));

        iconView = new ImageView(context);
        rootView.addView(iconView, new LinearLayout.LayoutParams(UiUtils.dp(24), UiUtils.dp(24)));

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setBackgroundColor(Color.TRANSPARENT);
        rootView.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        clearButton = new TextView(context);
        clearButton.setText("×");
        clearButton.setGravity(Gravity.CENTER);
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editText.setText("");
            }
        });
        rootView.addView(clearButton, new LinearLayout.LayoutParams(UiUtils.dp(Sizes.inputHeight), LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
