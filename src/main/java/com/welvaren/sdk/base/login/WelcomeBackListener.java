package com.welvaren.sdk.base.login;

interface WelcomeBackListener {
    void onBindClick(int type);
}
