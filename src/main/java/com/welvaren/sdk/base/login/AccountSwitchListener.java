package com.welvaren.sdk.base.login;

interface AccountSwitchListener {
    void onSwitchAccount();
}
