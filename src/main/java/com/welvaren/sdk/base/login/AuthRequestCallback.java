package com.welvaren.sdk.base.login;

import com.welvaren.sdk.log.SdkLog;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 帐号相关请求的回调：记录进行中的请求，cancelAll后这些请求的结果被丢弃（hasCancel）
 */
public class AuthRequestCallback<T> extends RequestCallBack<T> {
    private static final List<AuthRequestCallback> pending = new ArrayList<AuthRequestCallback>();
    private volatile boolean cancelled = false;

    public AuthRequestCallback() {
        synchronized (pending) {
            pending.add(this);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<T> responseInfo) {
        finish();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        finish();
    }

    protected void log(String tag, HttpException error, String msg) {
        SdkLog.error(tag + " request failed: " + error + ", " + msg);
    }

    protected void log(String tag, ResponseInfo responseInfo) {
        SdkLog.info(tag + " response: " + (responseInfo == null ? null : responseInfo.result));
    }

    public boolean hasCancel() {
        return cancelled;
    }

    public static void cancelAll() {
        synchronized (pending) {
            for (AuthRequestCallback callback : pending) {
                callback.cancelled = true;
            }
            pending.clear();
        }
    }

    private void finish() {
        synchronized (pending) {
            pending.remove(this);
        }
    }
}
