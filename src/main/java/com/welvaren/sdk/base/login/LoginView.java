package com.welvaren.sdk.base.login;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.picker.widget.InputField;

/**
 * 帐号登录页，按viewType显示：1登录，4注册，7登录并绑定，8注册并绑定，9找回密码，10邮件已发送
 */
class LoginView extends BaseLoginView {
    final Context context;
    final FrameLayout card;
    final InputField userInput;
    final InputField passwordInput;
    /** 同userInput/passwordInput */
    final InputField accountInput;
    final InputField passwordField;
    final TextView messageText;
    final CheckBox agreementBox;
    final Button submitButton;
    final Button regButton;
    final Button tempButton;
    final Button forgetButton;
    final Button mailButton;
    final Button backButton;
    final LinearLayout thirdPartyBar;
    LoginPageListener listener;
    final LoginPageCallback callback;
    private int viewType = 1;

    LoginView(Context context, FrameLayout card) {
        super(context);
        this.context = context;
        this.card = card;
        callback = new LoginPageActions(LoginManager.getInstance());
        backButton = button(headerLayout, "<", new BackClickListener(LoginManager.getInstance()));
        titleView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (viewType == 4) {
                    callback.onClickTitleReg();
                } else {
                    callback.onClickTitleLogin();
                }
            }
        });
        titleView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (viewType == 4) {
                    callback.onLongClickTitleReg();
                } else {
                    callback.onLongClickTitle();
                }
                return true;
            }
        });
        messageText = new TextView(context);
        contentView.addView(messageText);
        userInput = new InputField(context);
        userInput.editText.setHint(StringResources.get("用戶名或郵箱"));
        userInput.iconView.setImageDrawable(DrawableLoader.load("login_user_icon.png"));
        accountInput = userInput;
        contentView.addView(userInput.rootView);
        passwordInput = new InputField(context);
        passwordInput.editText.setHint(StringResources.get("密碼"));
        passwordInput.iconView.setImageDrawable(DrawableLoader.load("login_password_icon.png"));
        passwordInput.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField = passwordInput;
        contentView.addView(passwordInput.rootView);
        submitButton = button(contentView, "", new View.OnClickListener() {
            public void onClick(View v) {
                onSubmit(viewType);
            }
        });
        mailButton = button(contentView, StringResources.get("登錄郵箱"), new View.OnClickListener() {
            public void onClick(View v) {
                callback.onEnterMailBox(LoginView.this, LoginManager.regEmail, viewType);
            }
        });
        LinearLayout links = new LinearLayout(context);
        contentView.addView(links);
        regButton = button(links, StringResources.get("註冊帳號"), new View.OnClickListener() {
            public void onClick(View v) {
                callback.onClickReg(LoginView.this);
            }
        });
        tempButton = button(links, StringResources.get("遊客登入"), new View.OnClickListener() {
            public void onClick(View v) {
                callback.onClickTemp(LoginView.this);
            }
        });
        forgetButton = button(links, StringResources.get("忘記密碼"), new View.OnClickListener() {
            public void onClick(View v) {
                LoginView page = new LoginView(LoginView.this.context, LoginView.this.card);
                page.setViewType(9);
                LoginManager.getInstance().showPage(page);
            }
        });
        thirdPartyBar = new LinearLayout(context);
        contentView.addView(thirdPartyBar);
        button(thirdPartyBar, "Facebook", new View.OnClickListener() {
            public void onClick(View v) {
                callback.onClickFBSubmit(LoginView.this, viewType);
            }
        });
        button(thirdPartyBar, "Google", new View.OnClickListener() {
            public void onClick(View v) {
                callback.onClickGSubmit(LoginView.this, viewType);
            }
        });
        button(thirdPartyBar, "VK", new View.OnClickListener() {
            public void onClick(View v) {
                callback.onClickVKSubmit(LoginView.this, viewType);
            }
        });
        button(thirdPartyBar, "Apple", new View.OnClickListener() {
            public void onClick(View v) {
                callback.onClickAppleSubmit(LoginView.this, viewType);
            }
        });
        LinearLayout agreementBar = new LinearLayout(context);
        contentView.addView(agreementBar);
        agreementBox = new CheckBox(context);
        agreementBox.setChecked(true);
        agreementBar.addView(agreementBox);
        button(agreementBar, StringResources.get("Acme服務規章"), new View.OnClickListener() {
            public void onClick(View v) {
                onSubmit(12);
            }
        });
        setViewType(1);
    }

    static Button button(LinearLayout parent, String text, View.OnClickListener l) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setOnClickListener(l);
        parent.addView(button);
        return button;
    }

    /** 提交按钮，type 12为打开服务规章 */
    void onSubmit(int type) {
        callback.onClickSubmit(this, type, userInput.editText.getText().toString().trim(),
                passwordInput.editText.getText().toString());
    }

    void setListener(LoginPageListener listener) {
        this.listener = listener;
    }

    void setViewType(int type) {
        viewType = type;
        boolean login = type == 1;
        String[] titles = {"帳號登入", "帳號登入", "", "", "註冊帳號", "", "", "登入並綁定", "註冊並綁定", "找回密碼", "找回密碼"};
        String[] submits = {"登入", "登入", "", "", "註冊", "", "", "登入並綁定", "註冊並綁定", "發送郵件", "重新發送"};
        titleView.setText(StringResources.get(type < titles.length ? titles[type] : ""));
        submitButton.setText(StringResources.get(type < submits.length ? submits[type] : ""));
        userInput.rootView.setVisibility(type == 10 ? View.GONE : View.VISIBLE);
        passwordInput.rootView.setVisibility(type == 9 || type == 10 ? View.GONE : View.VISIBLE);
        messageText.setVisibility(type == 10 ? View.VISIBLE : View.GONE);
        mailButton.setVisibility(type == 10 ? View.VISIBLE : View.GONE);
        regButton.setVisibility(login || type == 7 || type == 8 ? View.VISIBLE : View.GONE);
        tempButton.setVisibility(login ? View.VISIBLE : View.GONE);
        forgetButton.setVisibility(login ? View.VISIBLE : View.GONE);
        thirdPartyBar.setVisibility(login ? View.VISIBLE : View.GONE);
    }

    int getViewType() {
        return viewType;
    }

    boolean isAgreementChecked() {
        return agreementBox.isChecked();
    }

    void reset() {
        passwordInput.editText.setText("");
        setInputEnabled(true);
        updateLoginButton();
    }

    void showBackButton(boolean show) {
        backButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void releaseFocus() {
        userInput.editText.clearFocus();
        passwordInput.editText.clearFocus();
    }

    void updateLoginButton() {
        submitButton.setEnabled(true);
    }

    void setInputEnabled(boolean enabled) {
        userInput.editText.setEnabled(enabled);
        passwordInput.editText.setEnabled(enabled);
    }
}
