/*
 * Singleton that starts push handling when the app launches. init builds a session key, points
 * ApiUrls at the region for the app key, and sets a log file on external storage. It then checks
 * the launching Activity's intent: a notification click is logged and may open a URL, and
 * otherwise saved logs are sent. Next it binds the session and reconciles the stored device token
 * with ThirdPartyId's current id before registering. unregister reuses the session key that init
 * sets, so init must run first.
 */
package com.welvaren.sdk.base.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import com.welvaren.sdk.base.push.region.Region;

import java.io.File;

public class PushManager {
	public static String TAG = "GamePush";

	private static PushManager instance;

	private String messageId;
	private String triggerOperation;

	private String sessionKey;

	public static PushManager getInstance() {
		if (instance == null) {
			synchronized (PushManager.class) {
				if (instance == null) {
					instance = new PushManager();
				}
			}
		}
		return instance;
	}

	public void init(Context context, String appKey, String um) {
		// Example: um "u1", appKey "4" and package "com.game" give "u1_4_com.game".
		sessionKey = um + "_" + appKey + "_" + context.getPackageName();

		// Null for app keys missing from RegionNames, and passed on as is.
		String region = Region.getRegion(appKey);
		ApiUrls.getInstance().setRegion(context, region);

		// The context must be an Activity; any other Context throws ClassCastException here,
		// before anything else is set up.
		Activity act = (Activity) context;
		Intent intent = act.getIntent();

			try {
				File log = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "oversea_log.txt");
				FileLogger.getInstance().setLogFile(log.getAbsolutePath());
			} catch (Exception e) {
			}
			
			if (intent != null && intent.getExtras() != null) {
				if(intent.getExtras().containsKey("message_id")){
					
				messageId = intent.getExtras().getString("message_id");
				triggerOperation = intent.getExtras().getString(
						"trigger_operation");
				LogManager.getInstance().sendClickLog(context, "notify_click",
						messageId);

				// Only the "open_url" operation acts on the click; other operations are logged as
				// clicks and nothing more.
				if ("open_url".equals(triggerOperation)) {
					FileLogger.getInstance().writeLog(messageId,
							triggerOperation, "start openUrlClick");
					String link = intent.getExtras().getString("url");
					PushActionHandler.getInstance().openUrl(context, link,
							messageId);
				}
				
			}else{
				
				// Runs only when the intent has extras but no message_id; an intent with no extras
				// sends nothing.
				LogManager.sendSavedLogs(context);
			}
			
			}
			

		// Binds the session with a null um, which unregister later replaces with the real one.
		PushInfoManager.getInstance().bindUser(context, sessionKey, null);
		try {
			String regid = ThirdPartyId.getId();
			String deviceToken = null;

			InfoDatabase database = new InfoDatabase(context);
			Cursor cursor = null;
			try {
				database.open();
				cursor = database.query();
				if (cursor.moveToNext()) {
					deviceToken = cursor.getString(cursor
							.getColumnIndex("TOKEN"));
				}

				// The current third-party id wins whenever it differs from the stored token, and
				// it is persisted so the next launch reads it back.
				if (regid != null && !regid.equals(deviceToken)) {
					database.put("TOKEN", regid);
					deviceToken = regid;
				}

			} catch (Exception ex) {
				// fall back to the current id when the stored token can't be read
				deviceToken = regid;
			} finally {
				try {
					if (cursor != null) {
						cursor.close();
					}
				} catch (Exception e) {
				}
				database.close();
			}

			// Registration is skipped when neither a stored token nor a current id exists.
			if (deviceToken != null) {
				registerDevice(context, deviceToken);
			}
		} catch (Exception e) {
		}
	}

	public void registerDevice(Context context, String deviceToken) {
		// Does nothing when ThirdPartyId reports it is disabled.
		if (ThirdPartyId.isEnabled()) {
			PushInfoManager.getInstance().uploadDeviceToken(context, deviceToken);
		}
	}

	public void unregister(Context context, String um) {
		if (ThirdPartyId.isEnabled()) {
			// sessionKey is null here if init has not run.
			PushInfoManager.getInstance().bindUser(context,
					sessionKey, um);
		}
	}
}
