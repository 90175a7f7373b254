/*
 * Sends push-action logs to the log endpoint and keeps click logs in a local SQLite table,
 * log_table in push_log.db, until the server confirms them. sendClickLog builds a JSON payload,
 * and postLog signs it, stores it if it is a "notify_click", and posts it asynchronously with
 * ClickLogCallback. A "200" reply leads to deleteLog, and any reply or failure leads to
 * sendSavedLogs, which replays every stored row through resendLog and ResendLogCallback. The
 * static appContext is set by sendClickLog and sendSavedLogs and is read by saveLog and deleteLog
 * to find the database, so one of those two must run first.
 */
package com.welvaren.sdk.base.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.util.LogUtil2;
import com.welvaren.xutils.HttpUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送日志到日志中心
 * */
public class LogManager {
	private static LogManager instance;
	private static Context appContext;

	public static synchronized LogManager getInstance() {
		if (null == instance) {
			instance = new LogManager();
		}
		return instance;
	}

	/**
	 * 重发之前已保存的日志
	 */
	public static void sendSavedLogs(Context ctx) {
		if (ctx == null) {
			return;
		}
		appContext = ctx;
		String DATABASENAME = null;
		String LOG_FILE_DIR = null;
		// The same storage choice is repeated in saveLog and deleteLog. All three open the same
		// database file only while the external storage state stays the same.
		String sdcard = Environment.getExternalStorageState();
		if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
			LOG_FILE_DIR = Environment.getExternalStorageDirectory().toString() + "/"
					+ appContext.getPackageName() + "/welvaren/push/";
		} else {
			LOG_FILE_DIR = appContext.getFilesDir().getAbsolutePath() + "/welvaren/push/";
		}

		DATABASENAME = LOG_FILE_DIR + "push_log.db";
        SQLiteDatabase db = null;
        Cursor cur = null;
        Cursor logCur = null;
		try {
			File pushDir = new File(LOG_FILE_DIR);
			// Unlike saveLog, this does not create the folder: if nothing was ever saved, there is
			// nothing to resend.
			if (!pushDir.exists()) {
				return;
			}
		} catch (Exception e) {
			LogUtil2.info("PushClientService", "mkdir error : " + e);
			return;
		}

		try {

			db = SQLiteDatabase.openOrCreateDatabase(DATABASENAME, null);
			String table = "log_table";
			// 检查 log_table 是否存在
			String createTableSql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='"
					+ table + "'";
			cur = db.rawQuery(createTableSql, null);
			// If the count query returns no row, the code falls through and the SELECT below still
			// runs.
			if (cur.moveToFirst()) { // 查询数据
				int count = cur.getInt(0);
				if (count == 0) {
					return;
				}
			}

			logCur = db.rawQuery("SELECT * FROM log_table", null);
			// Each row starts its own asynchronous POST. Rows are removed only later, by
			// ResendLogCallback after a "200" reply, so every call made before that reply sends
			// them again.
			while (logCur.moveToNext()) {
				String key = logCur.getString(logCur.getColumnIndex("key"));
				String act = logCur.getString(logCur.getColumnIndex("act"));
				String time = logCur.getString(logCur.getColumnIndex("time"));
				String flag = logCur.getString(logCur.getColumnIndex("flag"));
				String data = logCur.getString(logCur.getColumnIndex("data"));
				resendLog(key, act, time, flag, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (cur != null) {
				try {
					cur.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			if (logCur != null) {
				try {
					logCur.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			// The database is closed right after the loop while the posts are still running;
			// resendLog has already received the column values as strings, so it does not need the
			// cursor.
			if (db != null && db.isOpen()) {
				try {
					db.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	private static void postLog(final Context context, final JSONObject json, final String logUrl,
			final String actionType, final String msgId) {
		// Seconds since the epoch. The value is sent as "time" and also goes into the signature,
		// so the stored row keeps the exact time and flag that were signed together.
		int postTime = (int) (System.currentTimeMillis() / 1000);
		String postTimes = postTime + "";
		com.welvaren.xutils.http.RequestParams entity = new com.welvaren.xutils.http.RequestParams();
		String postSign = json.toString() + postTimes + "YOUR_LOG_SIGN_KEY";
		// The flag is PushUtils.sign over the JSON text, then the seconds string, then the
		// constant, in that order. resendLog later replays the saved time and flag unchanged.
		String flagData = PushUtils.sign(postSign);
		entity.addQueryStringParameter("act", "log");
		entity.addQueryStringParameter("time", "" + postTimes);
		entity.addQueryStringParameter("flag", flagData);
		entity.addQueryStringParameter("data", json.toString());
		// The key depends only on actionType and msgId. For example, "notify_click" with msgId
		// "42" signs "notify_click42", so a second click on the same message maps to the same row
		// and saveLog skips it.
		String logKey = PushUtils.sign(actionType + msgId);
		// Only notification clicks are stored for retry; other actions are posted once and not
		// kept.
		if ("notify_click".equals(actionType)) {
			saveLog(logKey, "log", "" + postTimes, flagData, json.toString());
		}
		HttpUtils client = new HttpUtils("Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 %sSafari/533.1");
		client.configCurrentHttpCacheExpiry(100L);
		// 异步提交
		ClickLogCallback clickLogCallback = new ClickLogCallback(msgId, logKey, actionType, context);
		client.send(com.welvaren.xutils.http.client.HttpMethod.POST, logUrl, entity, clickLogCallback);
	}

	/**
	 * Needs appContext to be set, because the path is built from it. On first use it creates the
	 * folder, the database and the table, then inserts at most one row per key.
	 */
	public static void saveLog(String logKey, String actionType, String timeTag, String flagData,
			String logData) {
		String sdcard = Environment.getExternalStorageState();
		SQLiteDatabase db = null;
		Cursor cur = null;
		String DATABASENAME;
		String LOG_FILE_DIR;
		if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
			LOG_FILE_DIR = Environment.getExternalStorageDirectory().toString() + "/"
					+ appContext.getPackageName() + "/welvaren/push/";
		} else {
			LOG_FILE_DIR = appContext.getFilesDir().getAbsolutePath() + "/welvaren/push/";
		}
		DATABASENAME = LOG_FILE_DIR + "push_log.db";
		try {
			File pushDir = new File(LOG_FILE_DIR);
			if (!pushDir.exists()) {
				pushDir.mkdirs();
			}
		} catch (Exception e) {
			LogUtil2.info("PushClientService", "mkdir error : " + e);
			return;
		}
		try {
			db = SQLiteDatabase.openOrCreateDatabase(DATABASENAME, null);
			// These columns are the ones sendSavedLogs reads back: key, act, time, flag and data.
			db.execSQL("CREATE TABLE IF NOT EXISTS log_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT ,act TEXT, time TEXT,flag TEXT, data TEXT)");
			// 执行SQL语句，参数放在新的数组里面可以防止SQL注入。
			cur = db.rawQuery("SELECT * FROM log_table WHERE key=?",
					new String[] { logKey });
			// For a duplicate key, the first stored row is left untouched, so its time and flag
			// stay as they were first signed.
			if (cur.getCount() > 0) {
				// 该条点击数据已存在
				if (cur != null) {
					try {
						cur.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				if (db != null && db.isOpen()) {
					try {
						db.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The finally block still runs after this return; the isOpen check there skips a
				// second close of db.
				return;
			} else {
				ContentValues cv = new ContentValues();
				cv.put("key", logKey);
				cv.put("act", actionType);
				cv.put("time", timeTag);
				cv.put("flag", flagData);
				cv.put("data", logData);
				// 添加一条数据
				db.insert("log_table", null, cv);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if(cur != null) {
				try {
					cur.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if (db != null && db.isOpen()) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 构造信息
	 * 
	 * @return json数据包
	 */
	private static JSONObject buildLogPayload(Context context, String actionType, String msgId) {
		
		// Loads the stored app values before they are read from PushInfoManager below.
		PushInfoManager.getInstance().loadInfo(context);

		long eventTime = System.currentTimeMillis() / 1000;
		ConnectivityManager connect = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connect.getActiveNetworkInfo();
		final String did = DeviceInfo.getInstance(context).did;
		JSONObject jsonObject = null;
		final String DEFAULT_DID = "000000000000";
		final String SDK_VERSION = "1.0.0.0";
		String deviceType = DEFAULT_DID;
		// If DeviceInfo has no did, DEFAULT_DID is sent in its place.
		if (null != did) {
			deviceType = did;
		}
		// Builds {"data": {<actionType>: param, "common": common}}. For "notify_click",
		// data.notify_click holds appid, appuid, uid, appVersion, eventTime, nm and sdkVersion,
		// and data.common holds device, did and msgId.
		jsonObject = new JSONObject();
		JSONObject data = new JSONObject();
		JSONObject param = new JSONObject();
		JSONObject common = new JSONObject();
		try {
			param.put("appid", PushInfoManager.getInstance().appId);
			param.put("appuid", PushInfoManager.getInstance().appUid);
			param.put("uid", PushInfoManager.getInstance().uid);
			param.put("appVersion", PushInfoManager.getInstance().appVersion);
			param.put("eventTime", eventTime);
			// 网络类型
			try {
				// With no active network, activeNetInfo is null and this call throws. The catch
				// then puts null, which in org.json removes "nm", so the key is left out of the
				// payload.
				param.put("nm", activeNetInfo.getTypeName());
			} catch (Exception e) {
				param.put("nm", null);
			}
			param.put("sdkVersion", SDK_VERSION);
			// 手机型号
			common.put("device", PushUtils.getDeviceModel());
			// 机器码
			common.put("did", deviceType);
			// 消息id
			common.put("msgId", msgId);
			data.put(actionType, param);
			data.put("common", common);
			jsonObject.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
             // Callers get null if any put fails.
             jsonObject = null;
		}

		return jsonObject;
	}

	/**
	 * 删除成功发送的某条log
	 */
	static void deleteLog(String logKey) {
		SQLiteDatabase db = null;
		Cursor cur = null;
		Cursor keyCur = null;
		String DATABASENAME;
		String LOG_FILE_DIR;
		try {
			String sdcard = Environment.getExternalStorageState();
			if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
				LOG_FILE_DIR = Environment.getExternalStorageDirectory().toString() + "/"
						+ appContext.getPackageName() + "/welvaren/push/";
			} else {
				LOG_FILE_DIR = appContext.getFilesDir().getAbsolutePath() + "/welvaren/push/";
			}
			DATABASENAME = LOG_FILE_DIR + "push_log.db";
			File pushDir = new File(LOG_FILE_DIR);
			// With no folder there is no database, so there is nothing to delete.
			if (!pushDir.exists()) {
				return;
			}

			db = SQLiteDatabase.openOrCreateDatabase(DATABASENAME, null);
			String table = "log_table";
			// 检查 log_table 是否存在
			String createTableSql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='"
					+ table + "'";
			cur = db.rawQuery(createTableSql, null);
			if (cur.moveToFirst()) { // 查询数据
				int count = cur.getInt(0);
				if (count == 0) {
					return;
				}
			}

			// Removes every row with this key; because saveLog inserts a key only when it is
			// absent, this is at most one row.
			db.delete("log_table", "key=?", new String[] { logKey });

			// 删除后仍能查到该key的记录时，清空整个表
			keyCur = db.rawQuery("SELECT * FROM log_table WHERE key=?", new String[] { logKey });
			// If a row with the key is still found after the delete, the whole table is cleared
			// rather than leaving that row to be resent.
			if (keyCur.moveToNext()) {
				db.delete("log_table", null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (cur != null) {
				try {
					cur.close();
				} catch (Exception e2) {
					LogUtil2.info("LogManager", e2.toString());
				}
			}
			if (keyCur != null) {
				try {
					keyCur.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			if (db != null && db.isOpen()) {
				try {
					db.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}

	}

	/**
	 * 请求接口重发日志
	 */
	private static void resendLog(String key, String act, String time, String flag, String data) {
		// Here data is the saved JSON text, and each replay writes its start to the file log.
		FileLogger.getInstance().writeLog("reSendLog", "start reSend", data);
		com.welvaren.xutils.http.RequestParams entity = new com.welvaren.xutils.http.RequestParams();
		entity.addQueryStringParameter("act", act);
		entity.addQueryStringParameter("time", time);
		entity.addQueryStringParameter("flag", flag);
		entity.addQueryStringParameter("data", data);
		String logUrl = ApiUrls.logUrl;
		// Unlike postLog, this uses a default HttpUtils with no user agent and no cache setting.
		HttpUtils client = new HttpUtils();
		// 异步提交
		ResendLogCallback callback = new ResendLogCallback(data, key);
		client.send(com.welvaren.xutils.http.client.HttpMethod.POST, logUrl, entity, callback);

	}

	/**
	 * 点击行为发送日志
	 */
	public void sendClickLog(Context context, String actionType, String msgId) {
		// The click is written to the file log, and reported with code "2000" for notify_click,
		// before the checks below. So both happen even when context is null or the action type is
		// rejected.
		FileLogger.getInstance().writeLog(msgId, "click", "");

		if ("notify_click".equals(actionType)) {
			StatisticsReporter.report(context, "2000",
					actionType + "_" + msgId, "LogManager start sendLog");
		}

		// PushUtils.isValid decides which action types are sent; a rejected type stops here with
		// nothing posted or stored.
		if (context == null || !PushUtils.isValid(actionType)) {
			return;
		}

		// Set before postLog runs, because saveLog and the later deleteLog read it.
		appContext = context;

		JSONObject json = buildLogPayload(context, actionType, msgId);
		String logUrl = ApiUrls.logUrl;
		postLog(context, json, logUrl, actionType, msgId);
	}
}
