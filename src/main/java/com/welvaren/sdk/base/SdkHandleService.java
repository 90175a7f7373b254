/*
 * Handles start commands for a host Service wrapped by ServiceDelegate. Each start intent is
 * logged, then acted on only when its "_ssjj_from_" extra is "base". Such commands first store the
 * "_ssjj_dcs_site_" extra in SdkConfig. The "_ssjj_action_" extra then picks the work: stopping
 * the host service, reporting an exit-success login log, or starting and stopping a live stream
 * through LiveStarter. Destroying the service ends the whole process.
 */
package com.welvaren.sdk.base;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.util.Log;

import com.welvaren.recorder.LiveStarter;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SdkLogger;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginLogReporter;
import com.welvaren.sdk.base.proxy.ServiceDelegate;

import java.util.Timer;
import java.util.TimerTask;

public class SdkHandleService extends ServiceDelegate {
	private static final String TAG = SdkHandleService.class.getSimpleName();
	private ServiceDelegate delegate = null;
	private Service service = null;
	public SdkHandleService(Service service) {
		super(service);
		this.service = service;
		SdkLogger.log(TAG, WelvarenSDK.SDK_VERSION + ", SdkHandleService()");
	}

	/**
	 * Stops the wrapped service at once when the delay is zero or negative. Otherwise it schedules
	 * a StopServiceTask on a new Timer to run once after that many milliseconds. Both callers here
	 * pass 0, so the stop is immediate.
	 */
	private void stopAfterDelay(int millsecondOfDelay) {
		if(millsecondOfDelay > 0) {
			Timer timer = new Timer();
			TimerTask task = new StopServiceTask(this);
			timer.schedule(task, millsecondOfDelay);
		} else {
			stopSelf();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onCreate() {
		SdkLogger.log(TAG, WelvarenSDK.SDK_VERSION + ", onCreate");
	}

	@Override
	public void onDestroy() {
		SdkLogger.log(TAG, WelvarenSDK.SDK_VERSION + ", onDestroy");
		// Kills the current process, so everything else running in it ends along with this
		// service.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onRebind(Intent intent) {
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}

	/**
	 * Returns 0, the platform's START_STICKY_COMPATIBILITY value. The NewApi suppression covers
	 * the MediaProjection calls, which exist only from API level 21.
	 */
	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SdkLogger.log(TAG, WelvarenSDK.SDK_VERSION + ", onStartCommand, intent = " + intent);
		if (intent != null) {
			String from = intent.getStringExtra("_ssjj_from_");
			// Matching ignores case; any other value, including a missing extra, is only logged.
			if(!"base".equalsIgnoreCase(from)) {
				SdkLogger.log(TAG, "not base");
			} else {
				String dcs_site_ = intent.getStringExtra("_ssjj_dcs_site_");
				// Overwritten on every base command, and set to null when the extra is absent.
				SdkConfig.dcsSite = dcs_site_;
				String action = intent.getStringExtra("_ssjj_action_");
				// checkVersion and init do nothing and start only logs; action names match
				// ignoring case.
				if("checkVersion".equalsIgnoreCase(action)) {
				} else if("init".equalsIgnoreCase(action)) {
					
				} else if("start".equalsIgnoreCase(action)) {
					SdkLogger.log(TAG, WelvarenSDK.SDK_VERSION + ", action start");
				} else if("stop".equalsIgnoreCase(action)) {
					stopAfterDelay(0);
				} else if("stop_older".equalsIgnoreCase(action)) {
					stopAfterDelay(0);
				} else if("action_send_exit_success_log".equalsIgnoreCase(action)) {
					// A flags value of 0 means a fresh delivery rather than a redelivery or retry,
					// so a restarted command does not report the exit again.
					if(flags == 0 && service != null) {
					    Log.i("sdk log", "exitSuccessLog");
					    LoginLogReporter.report(service.getApplicationContext(), LoginLogReporter.TYPE_EXIT_SUCCESS);
					}
				} else if("action_fb_live".equalsIgnoreCase(action)) {
					Log.i("sdk log", "action_fb_live");
					int mBitRate = intent.getIntExtra("mBitRate", 0);
					int resultCode = intent.getIntExtra("resultCode", 0);
					String mPushUrl = intent.getStringExtra("mPushUrl");
					// The start intent itself carries the screen-capture grant data, and together
					// with resultCode it is turned into a MediaProjection. The bit rate and result
					// code default to 0 when absent.
					MediaProjectionManager mProjectionManager = (MediaProjectionManager)service.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
					MediaProjection mProjection = mProjectionManager.getMediaProjection(resultCode, intent);
	                LiveStarter.getInstance().startLive(mBitRate, mPushUrl, mProjection);
				} else if("action_stop_fb_live".equalsIgnoreCase(action)) {
				    LiveStarter.getInstance().stopLive();
				}
			}
		}
		return 0;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return false;
	}

	/**
	 * Logs, then stops the wrapped service obtained through getService().
	 */
	public void stopSelf() {
		SdkLogger.log(TAG, WelvarenSDK.SDK_VERSION + ", stop self");
		getService().stopSelf();
	}
}
