package com.welvaren.sdk.base.login;

interface TempBindListener {
    void onBack();
}
