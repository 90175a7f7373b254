package com.welvaren.sdk.base.login;

interface ThirdPartyDialogListener {
    void onLoginClick(int type);
}
