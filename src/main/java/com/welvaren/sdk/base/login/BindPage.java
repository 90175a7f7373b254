package com.welvaren.sdk.base.login;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 登录并绑定游客帐号的页面
 */
class BindPage extends LoginView {
    BindPage(Context context, FrameLayout card) {
        super(context, card);
        setViewType(7);
    }
}
