/*
 * Handles the contact button. It dismisses the dialog, then reports onLimit or onWarm using the
 * same forbidden test as the close button, and then opens a page through ShareAndLike. The stored
 * context must be an Activity, because it is cast before that call.
 */
package com.welvaren.sdk.base.login.limit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.social.fb.ShareAndLike;

final class ContactServiceClickListener implements DialogInterface.OnClickListener{
	final LimitListener listener;
	final Context context;
	
	ContactServiceClickListener(LimitListener l, Context ctx){
		this.listener = l;
		this.context = ctx;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if(AccountLimit.isForbidden()){
			if(listener!=null){listener.onLimit(AccountLimit.limitInfo, "帳號異常");}
		}else{
			if(listener!=null){listener.onWarm();}
		}
		ShareAndLike.showLikePage((Activity)context, StringResources.localize("客服"));
	}
	
}
