/*
 * Dialog button handler that puts the log text captured at long-press time on the clipboard, using
 * the static NetworkDiagnostic context, then shows a short toast and closes the dialog.
 */
package com.welvaren.sdk.base.network;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.Toast;

import com.welvaren.sdk.StringResources;

class CopyClickListener implements DialogInterface.OnClickListener
{
	final CopyLongClickListener parent;
	final String text;
	CopyClickListener(CopyLongClickListener parent, String msg)
	{
		this.parent = parent;
		this.text = msg;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		try{
			ClipboardManager cmb = (ClipboardManager) NetworkDiagnostic.context.getSystemService(NetworkDiagnostic.context.CLIPBOARD_SERVICE);
			cmb.setText(this.text);
			Toast.makeText(NetworkDiagnostic.context, StringResources.getString("已經複製到剪切板"), Toast.LENGTH_SHORT).show();//"copy to clipboard"
			arg0.dismiss();
		}catch(Exception e){
			// Any exception on the way still closes the dialog, whether or not the copy happened.
			arg0.dismiss();
		}
	}
}
