/*
 * Runs inside a host activity and reports the outcome of an account binding request.
 * onActivityResult maps the result code to a toast message, while onCreate only logs the launching
 * intent.
 */
package com.welvaren.sdk.base.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.welvaren.sdk.SdkLogger;

/**
 * Activity的代理实现
 *
 */
public class AccountBindDelegate extends ActivityDelegate {
	
	public AccountBindDelegate(Activity a) {
		super(a);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		SdkLogger.log("sdk", "onActivityResult, " + requestCode + ", " + resultCode + ", " + data);
		String msg = null;
		// Only resultCode decides the message; requestCode is logged but never checked. Codes
		// other than RESULT_OK and 1–3, RESULT_CANCELED (0) among them, show no toast.
		switch(resultCode) {
		case Activity.RESULT_OK:
			msg = "已发送绑定申请！";
			break;
		// error result codes
		case 1:
		case 2:
		case 3:
			msg = "发送绑定申请失败！";
			break;
			
		}
		
		// msg stays null for unmatched codes, which skips the toast.
		if(msg != null)
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		SdkLogger.log("sdk", "onCreate, getIntent() = " + getActivity().getIntent());
		
	}
}
