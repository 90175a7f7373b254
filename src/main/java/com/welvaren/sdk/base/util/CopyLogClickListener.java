/*
 * Dialog button handler that copies the log text it was built with to the clipboard and shows a
 * localized toast; showLogDialog in MessageUtil attaches it to its copy button.
 */
package com.welvaren.sdk.base.util;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.welvaren.sdk.StringResources;

final class CopyLogClickListener implements DialogInterface.OnClickListener {

	final Context context;
	final String content;
	
	CopyLogClickListener(Context context, String content) {
		this.context = context;
		this.content = content;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any exception, such as a missing clipboard service, is swallowed, and the dialog is
		// dismissed on both paths.
		try {
			 ClipboardManager clip  = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);  
			 clip.setText(content);
			 Toast.makeText(context, StringResources.localize("已經複製到剪貼板"), Toast.LENGTH_SHORT).show();
			 dialog.dismiss();
			} catch (Exception e) {
				dialog.dismiss();
			}
		
	}

}
