/*
 * Appends timestamped lines of the form "msgId:path,resp" to one log file, through a single lazily
 * created instance shared by the push classes. setLogFile must run first, because writer and
 * dateFormat are static and stay null until it opens the file in append mode.
 */
package com.welvaren.sdk.base.push;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {

	private static FileLogger instance;
	private static Writer writer;
	private static SimpleDateFormat dateFormat;

	public static FileLogger getInstance() {
		if (instance == null) {
			synchronized (FileLogger.class) {
				if (instance == null) {
					instance = new FileLogger();
				}
			}
		}
		return instance;
	}

	public void setLogFile(String fileName) throws IOException {

		writer = new BufferedWriter(new FileWriter(fileName, true), 2048);

		dateFormat = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]: ");
	}

	public void writeLog(String msgId, String path, String resp) {
		try {
			String msgID = msgId + ":" + path + "," + resp;
			// If setLogFile was never called, the null writer throws here; the exception is caught
			// and only written to logcat, so callers never see it.
			writer.write(dateFormat.format(new Date()));

			writer.write(msgID);
			writer.write("\n");
			// Flushing after each line stops the 2048-char buffer from holding entries back.
			writer.flush();
		} catch (Exception e) {
			Log.i("InfoManager", "e:" + e.toString());
			e.printStackTrace();
		}

	}
}
