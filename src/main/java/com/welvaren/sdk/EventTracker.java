package com.welvaren.sdk;

import android.content.Context;

import com.welvaren.net.util.asset.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流程事件记录：每个事件写入调试日志；需要保留的事件（储值流程）追加到本地日志文件，
 * 可在"儲值LOG"对话框中查看、复制、清除。
 * 与第三方统计的com.welvaren.sdk.event.EventTracker不同。
 */
public class EventTracker {

    private static final String TAG = "sdk_event";
    private static final String LOG_FILE = "welvaren_event.log";

    public static void track(Context context, String code, String name, String extra) {
        track(context, code, name, extra, false);
    }

    /**
     * @param save 是否写入本地日志
     */
    public static void track(Context context, String code, String name, String extra, boolean save) {
        String line = code + "  " + name + "  " + extra;
        SdkLogger.log(TAG, line);
        if (save && context != null) {
            append(context, line + "\n");
        }
    }

    public static void trackEvent(Context context, String code, String name, String extra, boolean save) {
        track(context, code, name, extra, save);
    }

    public static void logEvent(Context context, String code, String name, String extra) {
        track(context, code, name, extra);
    }

    public static synchronized String getLogContent(Context context) {
        File file = logFile(context);
        if (!file.exists())
            return "";
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            CrashReporter.report(e);
            return "";
        } finally {
            StreamUtil.closeQuietly(in);
        }
    }

    public static synchronized void clearLog(Context context) {
        logFile(context).delete();
    }

    private static synchronized void append(Context context, String text) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(logFile(context), true);
            out.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            CrashReporter.report(e);
        } finally {
            StreamUtil.closeQuietly(out);
        }
    }

    private static File logFile(Context context) {
        return new File(context.getFilesDir(), LOG_FILE);
    }
}
