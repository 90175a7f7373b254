package com.welvaren.sdk.base.login;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.StringResources;

/**
 * 只用Facebook登录时，游客帐号的绑定提示框
 */
class WelcomeBackDialog {
    final TextView messageText;
    private final Dialog dialog;
    private WelcomeBackListener listener;

    WelcomeBackDialog(Context context) {
        dialog = new Dialog(context);
        LinearLayout layout = BaseLoginView.vertical(context);
        messageText = new TextView(context);
        layout.addView(messageText);
        LoginView.button(layout, StringResources.get("綁定Facebook"), new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBindClick(2003);
                }
            }
        });
        dialog.setContentView(layout);
    }

    void setListener(WelcomeBackListener listener) {
        this.listener = listener;
    }

    void show() {
        dialog.show();
    }

    void dismiss() {
        dialog.dismiss();
    }
}
