package com.welvaren.recorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import com.welvaren.sdk.SdkLogger;
import com.welvaren.sdk.SdkService;
import com.welvaren.sdk.WelvarenSDK;

/**
 * 直播：start请求录屏授权，授权后（onActivityResult）把推流地址、码率和授权交给SdkService；
 * SdkService收到action_fb_live时用录屏授权开始推流，action_stop_fb_live时停止。
 * 推流（录屏编码和RTMP发送）不在本工程内：这里只持有录屏的MediaProjection，停止时释放它。
 */
public class LiveStarter {
	private static final String TAG = "LiveStarter";
	private static LiveStarter instance = null;

	static final int REQUEST_SCREEN_CAPTURE = 6101;

	private MediaProjection projection = null;
	private String pushUrl = null;
	private Activity activity = null;
	private int bitRate = 600;

	public static synchronized LiveStarter getInstance() {
		if (instance == null) {
			instance = new LiveStarter();
		}
		return instance;
	}

	public void start(Activity activity, int bitRate, String pushUrl) {
		this.activity = activity;
		this.bitRate = bitRate;
		this.pushUrl = pushUrl;
		MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
	}

	/**
	 * 录屏授权的结果：同意时开始直播
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_SCREEN_CAPTURE || activity == null) {
			return;
		}
		if (resultCode != Activity.RESULT_OK || data == null) {
			SdkLogger.log(TAG, "screen capture refused");
			return;
		}
		Intent intent = new Intent(data);
		intent.setClassName(activity.getPackageName(), SdkService.class.getName());
		intent.putExtra("_ssjj_from_", "base");
		intent.putExtra("_ssjj_from_package_", activity.getPackageName());
		intent.putExtra("_ssjj_version_", WelvarenSDK.SDK_VERSION);
		intent.putExtra("_ssjj_action_", "action_fb_live");
		intent.putExtra("mBitRate", bitRate);
		intent.putExtra("resultCode", resultCode);
		intent.putExtra("mPushUrl", pushUrl);
		activity.startService(intent);
		RecorderDialog.isLive = true;
	}

	public void startLive(int bitRate, String pushUrl, MediaProjection projection) {
		SdkLogger.log(TAG, "startLive " + bitRate + " " + pushUrl);
		stopLive();
		this.pushUrl = pushUrl;
		this.projection = projection;
	}

	public void stopLive() {
		SdkLogger.log(TAG, "stopLive " + pushUrl);
		if (projection != null) {
			projection.stop();
			projection = null;
		}
		pushUrl = null;
	}
}
