package com.welvaren.sdk.base.login;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LoginManager loginManager;

    BackClickListener(LoginManager manager) {
        loginManager = manager;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        loginManager.backToPreviousPage();
    }
}
