package com.welvaren.sdk.base.account;

/**
 * User id callback
 */
public interface UserIdCallback {
    /**
     * Called when get the user id
     *
     * @param u The user id
     */
    public void onFinish(String u);
}
