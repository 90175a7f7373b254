package com.dorrolin.shihun.game;

import android.util.Log;

import com.dorrolin.shihun.update.UpdateEngineActivity;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NativeCrashManager {
    private static final String TAG = "NativeCrashManager";

    /**
     * breakpad 生成 dump 的目录
     */
    public static String getCrashesDir() {
        String dir = UpdateEngineActivity.getAssetsOutDir() + "/crashes";
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
        return dir;
    }

    /**
     * 检查上次留下的崩溃 dump; 没有上传服务器, 只记录待上传的文件
     */
    public static void UpLoadSDCrash() {
        File[] files = new File(getCrashesDir()).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(".dmp")) {
                Log.i(TAG, "pending crash dump: " + f.getAbsolutePath() + " size=" + f.length());
                SDXLLog("UpLoadSDCrash queue " + f.getName());
            }
        }
    }

    /**
     * 下载/更新日志, 追加写到 <assetsOut>/log/download.log
     */
    public static synchronized void SDXLLog(String msg) {
        Log.d(TAG, msg);
        FileWriter fw = null;
        try {
            File dir = new File(UpdateEngineActivity.getAssetsOutDir() + "/log");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            fw = new FileWriter(new File(dir, "download.log"), true);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
            fw.write(time + " " + msg + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
