package com.welvaren.recorder;

import android.media.projection.MediaProjection;

import com.welvaren.sdk.SdkLogger;

/**
 * 直播：SdkService收到action_fb_live时用录屏授权开始推流，action_stop_fb_live时停止。
 * 推流（录屏编码和RTMP发送）不在本工程内：这里只持有录屏的MediaProjection，停止时释放它。
 */
public class LiveStarter {
	private static final String TAG = "LiveStarter";
	private static LiveStarter instance = null;

	private MediaProjection projection = null;
	private String pushUrl = null;

	public static synchronized LiveStarter getInstance() {
		if (instance == null) {
			instance = new LiveStarter();
		}
		return instance;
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
