package com.lanvelor.fnsdk.core.listener;

import android.os.Bundle;

import com.lanvelor.fnsdk.core.SsjjFNException;

/**
 * 向FN登记订单的回调, 成功时Bundle里带"orderId"
 */
public interface SsjjFNOrderListener {
    void onCompleted(Bundle value);

    void onException(SsjjFNException exception);
}
