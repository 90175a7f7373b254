package com.welvaren.sdk.common.ui;

import android.content.Context;

import com.welvaren.sdk.base.util.MessageUtil;

public class ToastUtil {
    public static void show(Context context, String msg) {
        MessageUtil.showShortToast(context, msg);
    }
}
