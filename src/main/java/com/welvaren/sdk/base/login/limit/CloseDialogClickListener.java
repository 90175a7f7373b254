/*
 * Handles the dialog's close button. It reports onLimit with the cached info and a localized
 * description when the account is forbidden, otherwise onWarm, and then dismisses the dialog.
 */
package com.welvaren.sdk.base.login.limit;

import android.content.DialogInterface;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.log2.DebugLog;

final class CloseDialogClickListener implements DialogInterface.OnClickListener{
	final LimitListener listener;
	CloseDialogClickListener(LimitListener l){this.listener = l;}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DebugLog.logInfo("43_userLimit", "click close limit dialog ");
		if(AccountLimit.isForbidden()){
			if(listener!=null){listener.onLimit(AccountLimit.limitInfo, StringResources.localize("帳號異常"));}
		}else{
			if(listener!=null){listener.onWarm();}
		}
		dialog.dismiss();
	}
}
