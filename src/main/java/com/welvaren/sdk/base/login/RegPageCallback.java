package com.welvaren.sdk.base.login;

interface RegPageCallback {
    void onBackClick();

    void onClickSubmit(RegPage view, int action, String username, String password);
}
