/*
 * Debug logger with a fixed prefix on every line, active only after init finds a marker file in
 * external storage.
 */
package com.lanvelor.fn.common.realname.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class RealNameLogger {
	/**
	 * Stays false until init runs, so nothing is logged before that.
	 */
	private static boolean debugEnabled = false;

	public static void init(Context context) {
		String file = Environment.getExternalStorageDirectory() + File.separator + "fnsdk_real.debug";
		try {
			debugEnabled = new File(file).exists();
		} catch (Exception e) {
			debugEnabled = false;
		}
	}

	private static final String BASE_TAG = "base";
	private static final String REALNAME_TAG = "realName";

	private static final String PREFIX = "sdk: [realName]: ";

	public static void logInfo(String content) {
		logInfo(REALNAME_TAG, content);
	}

	public static void logInfo(String tag, String content) {
		if (debugEnabled == false) {
			return;
		}

		// The prefix is repeated after every newline so each line of a multi-line message is
		// tagged; a null content prints as "null".
		String processedContent = (content + "").replace("\n", "\n" + PREFIX);
		Log.i(tag + "", PREFIX + processedContent);
	}

	public static void logError(String content) {
		logError(BASE_TAG, content);
	}

	public static void logError(String tag, String content) {
		if (debugEnabled == false) {
			return;
		}

		// Same prefixing as logInfo, but written at error level under the base tag by default.
		String processedContent = (content + "").replace("\n", "\n" + PREFIX);
		Log.e(tag + "", PREFIX + processedContent);
	}
}
