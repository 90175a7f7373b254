package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvaren.sdk.StringResources;

/**
 * 游客帐号绑定提示页
 */
class TempBindView extends BaseLoginView {
    private TempBindListener listener;

    TempBindView(Context context, FrameLayout card) {
        super(context);
        titleView.setText(StringResources.get("綁定帳號"));
        TextView message = new TextView(context);
        message.setText(StringResources.get("綁定帳號後可以保護您的遊戲進度"));
        contentView.addView(message);
        LoginView.button(headerLayout, "<", new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
    }

    void setListener(TempBindListener listener) {
        this.listener = listener;
    }
}
