package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.account.UserInfo;

import java.util.ArrayList;

/**
 * 帐号页：1切换帐号（本机登录过的帐号列表），2游客登录后提示绑定，8绑定游客帐号
 */
class AccountListPage extends BaseLoginView {
    private final Context context;
    private AccountListListener listener;
    String displayName = "";
    final View backButton;

    AccountListPage(Context context) {
        super(context);
        this.context = context;
        backButton = LoginView.button(headerLayout, "<", new BackClickListener(LoginManager.getInstance()));
    }

    void setListener(AccountListListener listener) {
        this.listener = listener;
    }

    void show(int viewType, FrameLayout card) {
        final LoginManager manager = LoginManager.getInstance();
        final LoginSubmitListener submit = new LoginSubmitHandler(manager);
        contentView.removeAllViews();
        if (viewType == 1) {
            titleView.setText(StringResources.get("切換帳號"));
            ArrayList users = manager.getUserList();
            if (users != null) {
                for (int i = users.size() - 1; i >= 0; i--) {
                    final UserInfo user = (UserInfo) users.get(i);
                    LoginView.button(contentView, user.username, new View.OnClickListener() {
                        public void onClick(View v) {
                            listener.onUserSelected(user);
                        }
                    });
                }
            }
            button(submit, "其他帳號登入", 1004);
            return;
        }
        titleView.setText(StringResources.get(viewType == 2 ? "遊客帳號" : "綁定帳號"));
        TextView message = new TextView(context);
        message.setText(StringResources.get("遊客帳號：") + displayName + "\n"
                + StringResources.get("綁定帳號後可以保護您的遊戲進度"));
        contentView.addView(message);
        button(submit, "註冊並綁定", 1000);
        LoginView.button(contentView, StringResources.get("登入並綁定"), new View.OnClickListener() {
            public void onClick(View v) {
                manager.showBindLoginPage();
            }
        });
        button(submit, "綁定Facebook", 1001);
        button(submit, "綁定Google", 1002);
        button(submit, "綁定VK", 1003);
        if (viewType == 2) {
            final ContinuePageCallback continueCallback = new ContinuePageListener(manager);
            LoginView.button(contentView, StringResources.get("繼續遊戲"), new View.OnClickListener() {
                public void onClick(View v) {
                    continueCallback.onClickContinue();
                }
            });
            button(submit, "其他帳號登入", 1004);
        }
    }

    private void button(final LoginSubmitListener submit, String text, final int type) {
        LoginView.button(contentView, StringResources.get(text), new View.OnClickListener() {
            public void onClick(View v) {
                submit.doSubmit(type);
            }
        });
    }
}
