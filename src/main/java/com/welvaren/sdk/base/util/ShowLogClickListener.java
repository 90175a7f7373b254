/*
 * Dialog button handler that reads the current log from EventTracker when clicked and opens
 * MessageUtil's log dialog with it, so the text reflects the log at click time rather than when
 * the first dialog was built.
 */
package com.welvaren.sdk.base.util;

import android.content.Context;
import android.content.DialogInterface;

import com.welvaren.sdk.EventTracker;

final class ShowLogClickListener implements DialogInterface.OnClickListener {

	final Context context;
	
	ShowLogClickListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String content = EventTracker.getLogContent(context);
		MessageUtil.showLogDialog(context, content);
	}
}
