package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.account.UserInfo;

interface AccountListListener {
    void onUserSelected(UserInfo user);
}
