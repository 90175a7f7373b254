package com.welvaren.sdk.base.login;

interface ContinuePageCallback {
    void onClickFBSubmit();

    void onClickContinue();
}
