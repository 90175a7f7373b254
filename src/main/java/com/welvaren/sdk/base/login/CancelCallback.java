package com.welvaren.sdk.base.login;

interface CancelCallback {
    void onCancel();
}
