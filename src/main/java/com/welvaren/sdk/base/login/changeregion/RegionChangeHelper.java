/*
 * Shows the region dialog for a non-null context, either directly or, through showIfNeeded, only
 * when the status is at least 3 and the SDK type check reports the AOF variant.
 */
package com.welvaren.sdk.base.login.changeregion;

import android.content.Context;

import com.welvaren.net.WelvarenSdkTypeUtil;
import com.welvaren.sdk.base.login.changeregion.view.RegionDialog;
import com.welvaren.sdk.log.SdkLog;

public class RegionChangeHelper {
	
	public static void showNoAccountDialog(Context context){
		if(context == null){return;}
		SdkLog.info("pop no Account dialog");
		new RegionDialog(context).show();
	}

	public static void showIfNeeded(Context context, int status){
		if(context == null){return;}
		if(status < 3 || !WelvarenSdkTypeUtil.getIsAOFSdk()){
			return;
		}
		showNoAccountDialog(context);
	}
}
