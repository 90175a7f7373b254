package com.welvaren.social;

/**
 * 分享、邀请、加群的结果
 */
public interface WelvarenSocialCallback {
    void onSuccess();

    void onFail(String msg);
}
