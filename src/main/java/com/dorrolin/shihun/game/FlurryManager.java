/*
 * Game analytics front end whose session calls are empty, so its working output is a local event
 * log. After init stores a context, most LogEvent variants pass the event name to flurryLogFile,
 * which appends it once per distinct name per process to flurryEventFile.log in the update
 * engine's assets directory, with tab-separated milliseconds since the previous call and since the
 * first call. The first recorded event of a process deletes the old file. It also keeps a Lua
 * error dedup list, a first-install flag and a JSON device-id helper; all state is static.
 */
package com.dorrolin.shihun.game;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorrolin.shihun.update.UpdateEngineActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Vector;

import org.apache.http.util.TextUtils;
import org.json.JSONObject;

public class FlurryManager {

	private static boolean FLURRY_ENABLE = true;
	private static boolean isFirstInstall = false;

	private static String TAG = "FlurryAgent";
	private static String flurryid = null;
	private static ArrayList<String> onceArray = new ArrayList<String>();

    /**
     * Only used as a gate: every LogEvent variant and LogEventOnce does nothing until init sets
     * it, while the session calls receive GameApp.getApp() instead.
     */
    public static Context m_context = null;

	public static void StartSession(Context context) {

	}

	public static void EndSession(Context context) {

	}

	public static void LogEvent(String event) {

		if(m_context != null){

		}

		if (FLURRY_ENABLE && m_context != null) {

			String eventName = event;

			try {
				FlurryManager.StartSession(GameApp.getApp());
				// 记录event到文件
				flurryLogFile(eventName);

				FlurryManager.EndSession(GameApp.getApp());

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	public static void LogEvent(String event, boolean isTimeEvent) {

        if(m_context != null){
        		
        }
		if (FLURRY_ENABLE && m_context != null) {

			String eventName = event;

			try {
				FlurryManager.StartSession(GameApp.getApp());

				// This overload also echoes the name to Logcat under the tag "umevent".
				Log.i("umevent", event);

				// 记录event到文件
				flurryLogFile(eventName);

				FlurryManager.EndSession(GameApp.getApp());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Unlike the other overloads, this one never calls flurryLogFile, so events with a parameter
	 * map reach only the empty session calls and nothing is written to the log file.
	 */
	public static void LogEvent(String event, Map<String, String> arg) {

        if(m_context != null){
        	
        }
		if (FLURRY_ENABLE && m_context != null) {

			try {
				FlurryManager.StartSession(GameApp.getApp());

				FlurryManager.EndSession(GameApp.getApp());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	public static void LogEvent(String event, Map<String, String> arg,
			Boolean isTimeEvent) {

        if(m_context != null){
        	
        }
		if (FLURRY_ENABLE && m_context != null) {

			String eventName = event;

			try {
				FlurryManager.StartSession(GameApp.getApp());

				// 记录event到文件
				flurryLogFile(eventName);

				FlurryManager.EndSession(GameApp.getApp());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	public static void LogEventOnce(String event) {
		if (m_context != null) {
			String onceKey = event + "_ONCE";
		}
		if (FLURRY_ENABLE && m_context != null) {

			String eventName = event;

			try {
				FlurryManager.StartSession(GameApp.getApp());

				// 记录event到文件
				flurryLogFile(eventName);

				FlurryManager.EndSession(GameApp.getApp());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public static void LogEventOnceOnly(String onceKey) {
		if (m_context != null) {

		}

	}

	public static void LogLuaError(String str_lua_error) {

		if(m_context != null){
		
		}
	}

	public static void LogError(String errorid, String errormsg, boolean flag) {
		if (errorid.isEmpty() || errormsg.isEmpty()) {
			return;
		}

		String prestr = "[LUA ERROR]";
		// Drops the first 11 characters, the length of "[LUA ERROR]", whether or not the message
		// starts with it: "[LUA ERROR]a is nil" yields "a is nil"; a message shorter than 11
		// characters throws StringIndexOutOfBoundsException.
		String substr = errormsg.substring(prestr.length());

		if (flag) {
			// 判断是否是重复的错误
			if (vRepeat.contains(substr)) {

			} else {
				// 新的错误类型
				vRepeat.add(substr);
				Map<String, String> luaerror = new HashMap<String, String>();
				luaerror.put("[LUA_ERROR]", errormsg);
				// The stripped text is the dedup key, so each distinct error is reported once per
				// process; with flag false nothing is recorded.
				LogEvent(errorid, luaerror);

				// 收集lua错误
				LogLuaError(errormsg);
			}

		}
	}

	public static void LogEventException(String exception, Throwable throwable) {
		if (FLURRY_ENABLE) {
			try {
				// Element 0 is the frame where the throwable was raised; an empty stack trace
				// throws here and is caught below.
				StackTraceElement st = throwable.getStackTrace()[0];
				String fileName = st.getFileName();
				int lineNumber = st.getLineNumber();
				String methodName = st.getMethodName();
				String className = st.getClassName();
				HashMap<String, String> ex = new HashMap<String, String>();
				ex.put("description", exception);
				ex.put("file", fileName);
				ex.put("line", String.valueOf(lineNumber));
				ex.put("classname", className);
				ex.put("method", methodName);
				// A HashMap argument binds to the LogEvent(String, Map) overload, so exception
				// reports are not written to the event file.
				LogEvent("JAVA_EXCEPTION", ex);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void FlurryError(String errorid, String message, Throwable e) {

	}

	public static void EndLogEvent(String event) {

	}

	public static void checkFirstInstall() {
		String installPath = UpdateEngineActivity.getAssetsOutDir();
		String likecorrectPath = installPath + "/artres";
		File outFile = new File(likecorrectPath);
		// The flag only moves from false to true; a missing artres directory under the assets dir
		// counts as a fresh install.
		if (!outFile.exists()) {
			isFirstInstall = true;
		}
	}

	/**
	 * 真实离线统计
	 */
	private static HashSet<String> flurryLogedEvent = new HashSet<String>();

	// 第一次写事件的时间 -> 即游戏开始时间
	private static long s_firstWriteTime = 0;
	// 上一次写事件文件的时间
	private static long s_lastWriteTime = 0;
	// 总的时间
	private static long s_totalTime = 0;

	private static void openLogedFile() {
		String installPath = UpdateEngineActivity.getAssetsOutDir();
		String likecorrectPath = installPath + "/flurryEventFile.log";

		Scanner s = null;
		File outFile = new File(likecorrectPath);

		// 删除旧文件
		try {
			if (outFile.exists()) {
				// Runs only from flurryLogFile's first recorded event, so each process starts an
				// empty log.
				boolean res = outFile.delete();
			}

			if (s != null)
				s.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != s)
				s.close();
		}

	}

	private static void writeFlurryEventFile(String localstr) {

		String installPath = UpdateEngineActivity.getAssetsOutDir() + "/";

		File f = new File(installPath);
		if (!f.exists()) {
			f.mkdirs();
		}

		String fileName = "flurryEventFile.log";

		File f1 = new File(installPath + fileName);

		FileWriter fw = null;
		BufferedWriter bw = null;
		try {
			// The true argument opens in append mode, so each call adds one line; write errors are
			// ignored.
			fw = new FileWriter(f1, true);
			bw = new BufferedWriter(fw);
			bw.write(localstr);
			bw.newLine();
			bw.flush();
		} catch (Exception e) {

		} finally {
			try {
				if (fw != null) {
					fw.close();
				}

				if (bw != null) {
					bw.close();
				}

			} catch (Exception e) {

			}
		}

	}

	/*
	 * 真实离线统计的接口
	 */
	private static boolean flurryLogFile(String eventName) {

		if (eventName == null || eventName.equals("")) {
			return false;
		}

		String localstr;
		long slapsed, total;
		// 第一次写事件文件
		if (flurryLogedEvent.size() == 0) {

			openLogedFile();

			s_firstWriteTime = System.currentTimeMillis();
			s_lastWriteTime = s_firstWriteTime;

			s_totalTime = 0;

			slapsed = 0;
		} else {
			long localtime = System.currentTimeMillis();
			// Timing updates on every call, including repeated names that are not written, so a
			// written gap counts from the last call. Example: A at 1000 writes "0\t0\tA"; A again
			// at 1500 only moves s_lastWriteTime; B at 2000 writes "500\t1000\tB".
			slapsed = localtime - s_lastWriteTime;

			s_totalTime = localtime - s_firstWriteTime;

			s_lastWriteTime = localtime;

		}

		localstr = String.format(Locale.ENGLISH, "%d\t%d\t%s", slapsed,
				s_totalTime, eventName);

		boolean flag = false;
		// 是第一次写该事件
		if (!flurryLogedEvent.contains(eventName)) {

			// The set is never cleared, so each name is written once per process; its size also
			// selects the first-write branch above.
			flurryLogedEvent.add(eventName);

			flag = true;

			// 写到文件
			writeFlurryEventFile(localstr);

		}

		return flag;
	}

	public static void init(Context context) {

        m_context = context;
	}

	public static void OnResume(Context context) {

	}

	public static void OnPause(Context context) {

	}

	public static void onKillProcess(Context context) {
	}

	public static void onDestory() {
	}

	static Vector<String> vRepeat = new Vector<String>(); // 用于检测重复错误

	/**
	 * 返回值 json 格式字符串 {mac = xxxx,device_id=xxxx}
	 */
	public static String getDeviceInfo(Context context) {

		String strDevId = null;

		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();

			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			String mac = wifi.getConnectionInfo().getMacAddress();

			json.put("mac", mac);

			// Fallback order is telephony device id, then Wi-Fi MAC, then ANDROID_ID; the "mac"
			// field keeps the MAC as read even when it is reused as device_id.
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);

			strDevId = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns null if any step throws, for example a SecurityException when the phone-state
		// permission is missing.
		return strDevId;
	}
}
