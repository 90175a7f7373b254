/*
 * Singleton that gathers device and app details and runs timers for user-online reporting, and
 * builds signed error-log requests. getInstance creates the instance once and, whenever timeTimer
 * is null, seeds elapsedSeconds from the system clock and starts a timer that adds one each
 * second. userOnlineLog first fetches the advertising id if it is empty, then starts two timers.
 * One appends a role-level and time-bucket key to "onlineData" in preferences every five minutes;
 * the other, when the network is up, schedules Welvaren.sendUserOnlineLog. release cancels all
 * three timers so they can be started again. postError sends synchronously and onSendErrorLog on a
 * timer thread; both sign URL-encoded JSON with the timestamp and a constant key.
 */
package com.welvaren.datalog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.welvaren.net.DebugUtil;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.net.ErrorReporter;
import com.welvaren.net.ServerConfig;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.net.WelvarenUtil;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WelvarenDataLog {
	private final String TAG;

	private static WelvarenDataLog instance = null;

	/** 前端错误日志地址(front_error.php) */
	public static String ERROR_LOG_URL = "http://errorlog.example/front_error.php";
	private final String NET_ERROR_CODE = "-2";
	private final String COMMON_ERROR_CODE = "-1";
	private final String SUCCESS_CODE = "1";

	private final String NET_ERROR_MSG = "网络链接失败，请重新链接网络";
	private final String DATA_ERROR_MSG = "获取数据失败";
	private final int ERROR_NET_CODE = 1000001;
	private final int ERROR_DATA_CODE = 1000002;
	/**
	 * Static and overwritten on every getInstance call, so the timers and scheduled sends use the
	 * most recently passed context.
	 */
	private static Context appContext;
	private String channelId = "";
	private static String defaultChannelId = "channel_113";
	private final String channelPrefKey = "channel";
	private static String localChannelKey = "ssjjsylocalchannelId";
	private final String prefsName = "ssjj_info";
	/**
	 * Static, so they are shared by the singleton; null means not running, which is what
	 * getInstance, startOnlineTimers and release test.
	 */
	private static Timer onlineTimer, onlineLogTimer, timeTimer;
	/**
	 * Set back to "1" after each online send is scheduled.
	 */
	public static String isMaster = "1";
	private static String onlineUrl;
	private SharedPreferences prefs = null;
	private String oid = "0";
	private String aid = "0";
	private String extraInfo = "";
	private String did = "";
	private String appVersion = "";
	private String sdkVersion = "3.7.2.0";// 释放时候的sdk版本号
	private String screenSize = "";
	private String networkType = "";
	private String simOperator = "";
	/**
	 * After initElapsedTime it is advanced by timeTimer once per second rather than re-read from
	 * the clock.
	 */
	private long elapsedSeconds;// 距离1970年的秒数
	private String utmCampaign = "";
	private String utmMedium = "";
	private String utmTerm = "";
	private String utmContent = "";
	/**
	 * Used only by sendUserOnline to delay each online send.
	 */
	private final ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(10);
	/**
	 * With 0, the first online record is written immediately and the first send check runs after 2
	 * seconds.
	 */
	private int startDelaySeconds = 0;
	
	public static final String UseDomain = "1";

	public static final String UseStandbyDomain = "0";
	

	private long lastOnlineTime = 0;

	private int reportIntervalMinutes = 5;  //每次上报的间隔时间(分钟)

	private int retryCount = 0;

	/**
	 * 构造函数
	 * @param context
	 * @param oid
	 */
	private WelvarenDataLog(Context context, String oid) {
		TAG = WelvarenDataLog.class.getSimpleName();
		appContext = context;
		channelId = resolveChannelId(appContext);
		// The oid argument is stored in extraInfo; the oid field keeps "0".
		this.extraInfo = oid;

		prefs = appContext.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);

		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		PackageManager packageManager = context.getPackageManager();
		PackageInfo info = null;

		try {
			info = packageManager.getPackageInfo(context.getPackageName(), 0);
			// If the package lookup fails, appVersion stays "".
			setAppVersion(info.versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		setNetworkType(NetworkUtil.getNetworkTypeName(context));
		setSimOperator(NetworkUtil.getSimOperatorName2(context));
		// Stored as width*height in pixels, for example "1080*1920".
		setScreenSize(screenWidth + "*" + screenHeight);

		try {
			// If the device id lookup throws, did stays "".
			setDid(DeviceInfo.getInstance(context).deviceId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * 读取本地配置
	 *
	 * @param context
	 * @return
	 */
	private String readChannelId(Context context) {
		String localChannelId = "";
		// Also replaces the prefs field with the same preferences file.
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		localChannelId = prefs.getString(channelPrefKey, "");
		return localChannelId;
	}

	/**
	 * 写入本地配置
	 *
	 * @param context
	 * @param channelId
	 */
	private void saveChannelId(Context context, String channelId) {
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// commit writes synchronously, so the id is on disk before this returns.
		prefs.edit().putString(channelPrefKey, channelId).commit();
		DebugUtil.debug(TAG, "setLocalSavedchannelId: " + channelId);
	}

	/**
	 * 构造错误日志请求并提交
	 * 
	 * @param context
	 * @param url
	 *            提交地址
	 * @param errorMsg
	 *            错误信息
	 * @param type
	 *            附加在sdk版本号后的标识
	 * @return 请求结果
	 */
	private static String buildErrorRequest(final Context context,
			String url, String errorMsg, String type) {
		JSONObject jsonObject = new JSONObject();
		// Epoch seconds as text, used both as eventTime and in the signature, so both carry the
		// same value.
		String str = String.valueOf((int) (System.currentTimeMillis() / 1000));
		String did, appVersion = "", screenSize = "";
		String nickname;
		try {
			did = DeviceInfo.getInstance(context).deviceId;
			try {
				PackageManager packageManager = context.getPackageManager();
				PackageInfo info = packageManager.getPackageInfo(
						context.getPackageName(), 0);
				appVersion = info.versionName;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				ErrorReporter.report(e);
			}

			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			screenSize = dm.widthPixels + "*" + dm.heightPixels;
			// Prefers the name from getUserName(context, 1) and falls back to getUserName(context,
			// 0) when that is null or empty.
			nickname = Welvaren.getUserName(context, 1);
			if(nickname==null || nickname.length()==0){
				nickname = Welvaren.getUserName(context, 0);
			}
			jsonObject.put("eventId", "0");
			jsonObject.put("ip", "0");
			jsonObject.put("did", did);
			jsonObject.put("appVersion", appVersion);
			// The type suffix is appended to the version; postError passes "", so its reports
			// carry the plain version.
			jsonObject.put("sdkVersion", "3.7.2.0" + type);
			jsonObject.put("uid", "");
			jsonObject.put("nickname", nickname);
			// Strips the prefix, for example "channel_113" becomes "113".
			jsonObject.put("channelId", WelvarenUtil.getChannelId(context).replace(
					"channel_", ""));
			jsonObject.put("gameId", Welvaren.clientId);
			jsonObject.put("areaId", "1");
			jsonObject.put("serverId", "");

			jsonObject.put("os", "android");
			jsonObject.put("osVersion", Build.VERSION.RELEASE == null ? ""
					: Build.VERSION.RELEASE);
			jsonObject.put("device", Build.MODEL == null ? "" : Build.MODEL);
			jsonObject.put("deviceType", "android");
			jsonObject.put("screen", screenSize);
			jsonObject.put("mno", WelvarenUtil.getOperatorName(context));
			jsonObject.put("nm", WelvarenUtil.getNetworkMode(context));

			jsonObject.put("eventTime", str);
			jsonObject.put("roleLevel", "0");
			jsonObject.put("pluginType", "1");
			jsonObject.put("errorInfo", errorMsg);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.report(e);
		}

		// The flag is the lower-cased hash of encoded data + time + key, so the server can
		// recompute it from the posted time and data.
		String data = URLEncoder.encode(jsonObject.toString());
		String pass = new StringBuffer(data).append(str)
				.append("YOUR_SIGN_KEY").toString();
		String flag = WelvarenUtil.hash(pass).toLowerCase();
		Bundle bundle = new Bundle();
		bundle.putString("time", str);
		bundle.putString("flag", flag);
		bundle.putString("data", data);
		return WelvarenUtil.postRequest(context, url, bundle);
	}

	/**
	 * 获取广告ID，完成后回调
	 */
	private static void fetchAdvertisingId(final Context context,
			final Callback listener) {
		try {
			// getAdvertisingIdInfo blocks, which is why userOnlineLog calls this on its own
			// thread.
			AdvertisingIdClient.Info adInfo = AdvertisingIdClient
					.getAdvertisingIdInfo(context);
			DeviceInfo.advertisingId = adInfo.getId();
			if(listener !=null){
				listener.onComplete();
			}
		} catch (Exception e) {
			if(listener !=null){
				// The callback also fires on failure, so online timers start even without an
				// advertising id.
				listener.onComplete();
			}
			e.printStackTrace();
		}
	}

	private void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	private void startTimeTimer() {
		// A daemon timer, so it does not keep the process alive; it first ticks after one second,
		// then every second.
		timeTimer = new Timer(true);
		timeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				elapsedSeconds = elapsedSeconds + 1;
			}
		}, 1000, 1000);
	}

	private void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	private void initElapsedTime() {
		elapsedSeconds = System.currentTimeMillis() / 1000;
		startTimeTimer();
	}

	private void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	/**
	 * 延时startDelaySeconds秒发送用户在线日志
	 */

	private void sendUserOnline() {
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				Welvaren.getInstance().sendUserOnlineLog(appContext);
			}
		}, startDelaySeconds, TimeUnit.SECONDS);
	}

	private void setSimOperator(String simOperator) {
		this.simOperator = simOperator;
	}

	private void setDid(String did) {
		this.did = did;
	}

	/**
	 * 线程安全的方式改造单例实现
	 * 
	 * @return single instant
	 */
	public static synchronized WelvarenDataLog getInstance(Context context,
			String oid) {
		// Runs even when the instance already exists; the oid of later calls is ignored.
		appContext = context;
		if (instance == null) {
			instance = new WelvarenDataLog(context, oid);
		}
		// timeTimer is null on first use and after release, so the clock is re-seeded from system
		// time and restarted then.
		if(timeTimer==null){
			instance.initElapsedTime();
		}
		
		return instance;
	}

	public static void onSendErrorLog(final Context context, final String log) {
		// Runs once on a new daemon timer thread after 10 ms, so callers are not blocked; the
		// response is ignored.
		new Timer(true).schedule(new TimerTask() {
			@Override
			public void run() {
				JSONObject jsonObject = new JSONObject();
				String str = String.valueOf((int) (System.currentTimeMillis() / 1000));
				String did, appVersion = "", screenSize = "";
				try {
					did = DeviceInfo.getInstance(context).deviceId;
					try {
						PackageManager packageManager = context.getPackageManager();
						PackageInfo info = packageManager.getPackageInfo(
								context.getPackageName(), 0);
						appVersion = info.versionName;
					} catch (NameNotFoundException e) {
						e.printStackTrace();
						ErrorReporter.report(e);
					}

					DisplayMetrics dm = context.getResources().getDisplayMetrics();
					screenSize = dm.widthPixels + "*" + dm.heightPixels;

					jsonObject.put("eventId", "0");
					jsonObject.put("ip", "0");
					jsonObject.put("did", did);
					jsonObject.put("appVersion", appVersion);
					// Unlike buildErrorRequest, this payload has an empty nickname, no pluginType
					// and no version suffix, and it goes to ERROR_LOG_URL.
					jsonObject.put("sdkVersion", "3.7.2.0");
					jsonObject.put("uid", "");
					jsonObject.put("nickname", "");
					jsonObject.put("channelId", WelvarenUtil.getChannelId(context)
							.replace("channel_", ""));
					jsonObject.put("gameId", Welvaren.clientId);
					jsonObject.put("areaId", "1");
					jsonObject.put("serverId", "");

					jsonObject.put("os", "android");
					jsonObject.put("osVersion", Build.VERSION.RELEASE == null ? ""
							: Build.VERSION.RELEASE);
					jsonObject.put("device", Build.MODEL == null ? "" : Build.MODEL);
					jsonObject.put("deviceType", "android");
					jsonObject.put("screen", screenSize);
					jsonObject.put("mno", WelvarenUtil.getOperatorName(context));
					jsonObject.put("nm", WelvarenUtil.getNetworkMode(context));

					jsonObject.put("eventTime", str);
					jsonObject.put("roleLevel", "0");
					jsonObject.put("errorInfo", log);
				} catch (Exception e) {
					e.printStackTrace();
					ErrorReporter.report(e);
				}

				String data = URLEncoder.encode(jsonObject.toString());
				String pass = new StringBuffer(data).append(str)
						.append("YOUR_SIGN_KEY").toString();
				String flag = WelvarenUtil.hash(pass).toLowerCase();
				Bundle bundle = new Bundle();
				bundle.putString("time", str);
				bundle.putString("flag", flag);
				bundle.putString("data", data);
				String errorUrl = ERROR_LOG_URL;
				WelvarenUtil.postRequest(context, errorUrl, bundle);
			}
		}, 10);
	}

	/**
	 * 获取广告ID完成的回调
	 */
	public interface Callback {
		public void onComplete();
	}

	public static String postError(final Context context, String url, String log) {
		// Runs the network request on the calling thread, which is why SdkErrorTask calls it from
		// doInBackground.
		String result = buildErrorRequest(context, url, log, "");
		return result;
	}

	public void addUnionParameters(WelvarenParameters params) {
		// Null values are sent as ""; channel_id is the resolved id without its "channel_" prefix.
		params.add("aid", aid == null ? "" : aid);
		params.add("oid", oid == null ? "" : oid);
		params.add("utm_campaign", utmCampaign == null ? "" : utmCampaign);
		params.add("utm_medium", utmMedium == null ? "" : utmMedium);
		params.add("utm_term", utmTerm == null ? "" : utmTerm);
		params.add("utm_content", utmContent == null ? "" : utmContent);
		params.add("channel_id", channelId);
	}

	/**
	 * Timers are nulled after cancelling so the next getInstance or userOnlineLog can recreate
	 * them; the scheduler is left running.
	 */
	public void release() {
		if (onlineTimer != null) {
			onlineTimer.cancel();
			onlineTimer = null;
		}
		if (onlineLogTimer != null) {
			onlineLogTimer.cancel();
			onlineLogTimer = null;
		}
		if (timeTimer != null) {
			timeTimer.cancel();
			timeTimer = null;
		}

		DebugUtil.debug(TAG, "release now");
	}

	/**
	 * 广告ID为空时先获取广告ID，再开启在线定时器
	 */
	public void userOnlineLog(final Context context, final String uid, final String nickname, final String tvipLevel, final String vipLevel) {
		// An empty advertising id means it has not been fetched yet, so it is fetched off the
		// calling thread before the timers start.
		if ("".equals(DeviceInfo.advertisingId)) {
			new Thread() {
				@Override
				public void run() {
					fetchAdvertisingId(context, new Callback() {
						@Override
						public void onComplete() {
							startOnlineTimers(uid, nickname, tvipLevel, vipLevel);
						}
					});
				}
			}.start();
		} else {
			startOnlineTimers(uid, nickname, tvipLevel, vipLevel);
		}
	}

	private String resolveChannelId(Context context) {
		// Lookup order is saved preferences, then manifest meta-data "com.welvaren.channelId",
		// which is saved for later runs, then "channel_113".
		String channelId = defaultChannelId;
		try {
			channelId = readChannelId(context);
			// A stored "null" string counts as missing, the same as an empty one.
			if (channelId.length() == 0 || channelId.equals("null")) {
				channelId = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA).metaData
						.getString("com.welvaren.channelId");
				saveChannelId(context, channelId);
				DebugUtil.debug(TAG, "get channelId in manifest: " + channelId);
			} else {
				DebugUtil.debug(TAG, "get channelId in local: " + channelId);
			}
		} catch (Exception e) {
		}

		// Covers a manifest without the key; an exception keeps whatever value was already
		// assigned.
		if (channelId == null) {
			channelId = defaultChannelId;
		}
		channelId = channelId.replace("channel_", "");

		return channelId;

	}

	/**
	 * 开启用户时时在线log定时器
	 */
	private void startOnlineTimers(final String uid, final String nickname, final String tvipLevel, final String vipLevel) {
		// Each timer is created only while null, so repeated userOnlineLog calls do not start
		// duplicates until release clears them.
		if (onlineTimer == null) {
			onlineTimer = new Timer(true);
			onlineTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					String t = prefs.getString("roleLevel", "");
					// The time is rounded down to a 300-second bucket; for example roleLevel "12"
					// and elapsedSeconds 1000 give "12_900".
					String key = t + "_"
							+ (elapsedSeconds - elapsedSeconds % 300);

					String tempOnlineData = prefs.getString("onlineData", "");
					StringBuffer sb = new StringBuffer(tempOnlineData);
					DebugUtil.debug(TAG, "tempOnlineData:"
							+ (sb.equals("") + "") + "  sb："
							+ (sb.length() + "") + " sb:" + sb.toString()
							+ " date:"
							+ new Date(elapsedSeconds - elapsedSeconds % 300000));
					// Entries are joined with "*", for example "12_900*12_1200".
					if (sb.length() != 0) {
						sb.append("*");
					}
					sb = sb.append(key);
					prefs.edit().putString("onlineData", sb.toString()).apply();
				}
			}, startDelaySeconds * 1000, 5 * 60 * 1000);
		}

		if (onlineLogTimer == null) {
			onlineLogTimer = new Timer(true);

			onlineLogTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					String tempOnlineData = prefs.getString("onlineData", "");
					DebugUtil.debug(TAG, "tempOnlineData 2:" + tempOnlineData);
					// When offline, nothing is sent and isNetworkConnected shows its toast.
					if (NetworkUtil.isNetworkConnected(appContext)) {
						onlineUrl = ServerConfig.logBaseUrl
								+ "user_online.php";
						try {
							new URL(onlineUrl).getHost();
						} catch (Exception e) {
						}
						sendUserOnline();
						isMaster = "1";
					}

				}
			}, startDelaySeconds * 1000 + 2000, reportIntervalMinutes * 1000 * 60);
		}
	}
	
}
