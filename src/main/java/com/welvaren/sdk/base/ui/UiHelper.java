package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.view.View;

import com.welvaren.net.WelvarenDialogListener;

/**
 * 打开SDK内置网页
 */
public class UiHelper {

    /** 当前网页对话框的标题栏 */
    public static View view;

    public static void openWebPage(Context context, String url, String title, WelvarenDialogListener listener) {
        new LoginWebDialog(context, url, listener).show(title);
    }

    public static void showWebDialog(Context context, String url, String title, WelvarenDialogListener listener) {
        openWebPage(context, url, title, listener);
    }
}
