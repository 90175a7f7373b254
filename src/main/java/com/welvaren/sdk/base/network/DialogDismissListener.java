/*
 * Clears the static NetworkDiagnostic.dialogShown flag on every dismissal of the diagnostic
 * dialog, whatever closed it.
 */
package com.welvaren.sdk.base.network;

import android.content.DialogInterface;

/**
 * 诊断弹框消失监听器
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
	final NetworkDiagnostic owner;

	DialogDismissListener(NetworkDiagnostic owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		NetworkDiagnostic.dialogShown = false;
	}
}
