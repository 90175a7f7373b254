package com.welvaren.sdk.base.login;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 只用第三方帐号登录时的登录框（Facebook、Google、VK）
 */
class ThirdPartyLoginDialog {
    /** 同LoginManager的LOGIN_BUTTON_FACEBOOK/GOOGLE/VK */
    private static final int[] TYPES = {2003, 2004, 2005};
    private static final String[] NAMES = {"Facebook", "Google", "VK"};

    private final Dialog dialog;
    private ThirdPartyDialogListener listener;

    ThirdPartyLoginDialog(Context context) {
        dialog = new Dialog(context);
        LinearLayout layout = BaseLoginView.vertical(context);
        for (int i = 0; i < TYPES.length; i++) {
            final int type = TYPES[i];
            LoginView.button(layout, NAMES[i], new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLoginClick(type);
                    }
                }
            });
        }
        dialog.setContentView(layout);
    }

    void setListener(ThirdPartyDialogListener listener) {
        this.listener = listener;
    }

    void show() {
        dialog.show();
    }

    boolean isShowing() {
        return dialog.isShowing();
    }

    void dismiss() {
        dialog.dismiss();
    }
}
