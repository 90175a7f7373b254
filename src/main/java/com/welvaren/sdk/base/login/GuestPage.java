package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.welvaren.sdk.StringResources;

/**
 * 游客/Facebook登录页
 */
class GuestPage extends BaseLoginView {
    private final CheckBox agreementBox;

    GuestPage(Context context) {
        super(context);
        final GuestPageCallback callback = new GuestPageListener(LoginManager.getInstance());
        LoginView.button(contentView, StringResources.get("遊客登入"), new View.OnClickListener() {
            public void onClick(View v) {
                callback.onClickGuestSubmit(GuestPage.this);
            }
        });
        LoginView.button(contentView, "Facebook", new View.OnClickListener() {
            public void onClick(View v) {
                callback.onClickFBSubmit(GuestPage.this);
            }
        });
        LinearLayout agreementBar = new LinearLayout(context);
        contentView.addView(agreementBar);
        agreementBox = new CheckBox(context);
        agreementBox.setChecked(true);
        agreementBar.addView(agreementBox);
        LoginView.button(agreementBar, StringResources.get("Acme服務規章"), new View.OnClickListener() {
            public void onClick(View v) {
                callback.onClickSubmit(GuestPage.this);
            }
        });
    }

    boolean isAgreementChecked() {
        return agreementBox.isChecked();
    }
}
