package com.welvaren.sdk.base.login;

interface GuestPageCallback {
    void onClickGuestSubmit(GuestPage view);

    void onClickFBSubmit(GuestPage view);

    void onClickSubmit(GuestPage view);
}
