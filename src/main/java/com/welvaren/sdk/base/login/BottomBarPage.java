package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvaren.sdk.WelvarenSDK;

/**
 * 登录窗口底部的版本号
 */
class BottomBarPage {
    private final TextView view;

    BottomBarPage(Context context) {
        view = new TextView(context);
        view.setText("v" + WelvarenSDK.SDK_VERSION);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }

    View getView() {
        return view;
    }
}
