package com.welvaren.sdk.base.login;

interface LoginPageListener {
    void onLogin(LoginTag tag);

    void onThirdPartyLogin(int type);

    void onBack();
}
