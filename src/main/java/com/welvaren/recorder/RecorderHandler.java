/*
 * Handles the messages sent to the handler that LiveController.start and stop receive. Message 200
 * stores pushUrl and liveId and begins streaming at the chosen bitrate. Message 201 clears both
 * live flags, asks SdkService in the host package to stop, and dismisses the dialog. Other codes
 * are ignored.
 */
package com.welvaren.recorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvaren.sdk.SdkService;
import com.welvaren.sdk.WelvarenSDK;

class RecorderHandler extends Handler {
	final RecorderDialog owner;
	
	RecorderHandler(RecorderDialog owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 200) {
			Bundle data = msg.getData();
			owner.pushUrl = data.getString("pushUrl");
			owner.liveId = data.getString("liveId");
			LiveStarter.getInstance().start(owner.activity, owner.bitRate, owner.pushUrl);
		} else if (msg.what == 201) {
			
			RecorderDialog.isRecording = false;
			RecorderDialog.isLive = false;
			
			// Any failure to start the service is swallowed, so the dialog is still dismissed
			// below.
			try{
				final Intent intent = new Intent();
				intent.setPackage(owner.activity.getPackageName());
				intent.setClassName(owner.activity.getPackageName(), SdkService.class.getName());
				intent.putExtra("_ssjj_from_", "base");
				intent.putExtra("_ssjj_from_package_", owner.activity.getPackageName());
				intent.putExtra("_ssjj_version_", WelvarenSDK.SDK_VERSION);
				intent.putExtra("_ssjj_action_", "action_stop_fb_live");
				owner.activity.startService(intent);
			}catch(Exception e){}
			owner.dialog.dismiss();
		}
	}
}
