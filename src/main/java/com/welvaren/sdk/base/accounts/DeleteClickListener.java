/*
 * Confirms a deletion from the account dialog. It removes the entry from the shared list, rebinds
 * a new adapter, and removes the account's token from the session store.
 */
package com.welvaren.sdk.base.accounts;

import android.content.DialogInterface;

import com.welvaren.sdk.base.account.AccountRecord;

class DeleteClickListener implements DialogInterface.OnClickListener {
    final AccountListController controller;
    final AccountRecord entry;

    DeleteClickListener(AccountListController controller, AccountRecord entry) {
        this.controller = controller;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.accounts.remove(entry);
        // A fresh adapter is bound rather than notifying the old one; it reads the same list.
        controller.adapter = new AccountAdapter(controller);
        controller.listView.setAdapter(controller.adapter);
        controller.listView.postInvalidate();

        // rm it here
        controller.sessionManager.removeAccount(entry.token);
    }
}
