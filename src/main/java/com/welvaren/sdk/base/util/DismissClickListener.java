/*
 * Dialog button handler that only dismisses the dialog; showDialog in MessageUtil uses it for its
 * confirm button.
 */
package com.welvaren.sdk.base.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
