package com.welvaren.sdk;

import android.content.Context;

import com.welvaren.sdk.base.util.MessageUtil;

/**
 * 显示订单接口返回的提示（如MyCard暂不可用的原因）
 */
public class OrderResultHandler {

    public static void handle(Context context, String message) {
        MessageUtil.showShortToast(context, message);
    }
}
