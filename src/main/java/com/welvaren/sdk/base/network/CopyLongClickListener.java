/*
 * Long-press handler for a log field: it opens a confirmation dialog whose negative button copies
 * the field's current text through CopyClickListener and whose positive button is wired to
 * DismissClickListener.
 */
package com.welvaren.sdk.base.network;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.welvaren.sdk.StringResources;

class CopyLongClickListener implements View.OnLongClickListener
{
	final NetworkDiagnostic owner;
	CopyLongClickListener(NetworkDiagnostic owner)
	{
		this.owner = owner;
	}
	@Override
	@SuppressLint("NewApi")
	public boolean onLongClick(View v) {
		try{
			// The view must be an EditText; any other view throws here and the catch only prints
			// the trace.
			String copy = ((EditText)v).getText().toString();
			AlertDialog.Builder builder = new AlertDialog.Builder(NetworkDiagnostic.context);
			builder.setMessage(StringResources.getString("複製日誌?"));//"OK COPY?"
			builder.setTitle(StringResources.getString("幫助"));//"help"
			builder.setNegativeButton(StringResources.getString("複製"), new CopyClickListener(this,copy));//"copy"
			builder.setPositiveButton(StringResources.getString("取消"), new DismissClickListener(this));//"no"
			builder.create().show();
		}catch(Exception e){
			e.printStackTrace();
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
