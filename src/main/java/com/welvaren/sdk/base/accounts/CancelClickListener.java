package com.welvaren.sdk.base.accounts;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final AccountListController controller;

    CancelClickListener(AccountListController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
