package com.welvaren.sdk.base.login;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 注册并绑定游客帐号的页面
 */
class RegPage extends LoginView {
    private final RegPageCallback regCallback;

    RegPage(Context context, FrameLayout card) {
        super(context, card);
        regCallback = new RegPageListener(LoginManager.getInstance());
        setViewType(8);
    }

    @Override
    void onSubmit(int type) {
        regCallback.onClickSubmit(this, type, userInput.editText.getText().toString().trim(),
                passwordInput.editText.getText().toString());
    }
}
