package com.welvaren.sdk.base.login;

interface CaptchaSubmitListener {
    void onSubmit(String input);
}
