package com.welvaren.sdk.base.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.welvaren.sdk.StringResources;

/**
 * 图形验证码输入框，确定后带验证码重新提交
 */
class CaptchaDialog {
    private final Context context;
    private final LoginTag loginTag;
    private final CaptchaSubmitListener listener;

    CaptchaDialog(Context context, LoginTag loginTag, CaptchaSubmitListener listener) {
        this.context = context;
        this.loginTag = loginTag;
        this.listener = listener;
    }

    LoginTag getLoginTag() {
        return loginTag;
    }

    void show() {
        final EditText input = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle(StringResources.get("請輸入驗證碼"))
                .setView(input)
                .setPositiveButton(StringResources.get("確定"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onSubmit(input.getText().toString());
                    }
                })
                .setNegativeButton(StringResources.get("取消"), null)
                .show();
    }
}
