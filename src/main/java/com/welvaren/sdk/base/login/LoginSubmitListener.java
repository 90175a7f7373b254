package com.welvaren.sdk.base.login;

interface LoginSubmitListener {
    void doSubmit(int type);
}
