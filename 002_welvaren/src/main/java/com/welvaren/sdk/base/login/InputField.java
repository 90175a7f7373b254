package com.welvaren.sdk.base.login;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 登录页的输入框
 */
class InputField extends LinearLayout {
    final EditText editText;

    InputField(Context context, String hint, boolean password) {
        super(context);
        editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine(true);
        if (password) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
