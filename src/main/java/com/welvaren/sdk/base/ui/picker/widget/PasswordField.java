package com.welvaren.sdk.base.ui.picker.widget;

import android.content.Context;
import android.text.InputType;

/**
 * 密码输入框：输入内容以圆点显示
 */
public class PasswordField extends InputField {

    public PasswordField(Context context) {
        super(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
