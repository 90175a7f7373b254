/*
 * Dialog button handler that clears the stored log through EventTracker and then closes the
 * dialog; showLogDialog in MessageUtil attaches it to its clear button.
 */
package com.welvaren.sdk.base.util;

import android.content.Context;
import android.content.DialogInterface;

import com.welvaren.sdk.EventTracker;

final class ClearLogClickListener implements DialogInterface.OnClickListener {

	final Context context;
	
	ClearLogClickListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		EventTracker.clearLog(context);
		dialog.dismiss();
	}

}
