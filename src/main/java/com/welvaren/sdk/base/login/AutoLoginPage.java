package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvaren.sdk.StringResources;

/**
 * 自动登录中的提示页，可切换帐号
 */
class AutoLoginPage extends BaseLoginView {
    final View switchButton;
    private final TextView nameText;

    AutoLoginPage(Context context) {
        super(context);
        nameText = new TextView(context);
        contentView.addView(nameText);
        switchButton = LoginView.button(contentView, StringResources.get("切換帳號"), null);
    }

    void show(String title, String name) {
        titleView.setText(title);
        nameText.setText(name + " " + StringResources.get("登入中..."));
        rootView.setVisibility(View.VISIBLE);
    }

    void cancel() {
        rootView.setVisibility(View.GONE);
    }
}
