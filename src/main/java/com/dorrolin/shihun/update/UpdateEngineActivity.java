package com.dorrolin.shihun.update;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrolin.shihun.game.FlurryManager;
import com.dorrolin.shihun.game.GameApp;
import com.dorrolin.shihun.game.GameJNILib;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

/**
 * 更新界面: 检查 apk 版本, 有新版本就交给 AppUpdateService, 结束后返回 99999999 让 GameApp 初始化游戏.
 * 静态部分是给引擎和下载器用的目录和回调中转.
 */
public class UpdateEngineActivity extends Activity {
    private static final String TAG = "UpdateEngineActivity";
    private static final String UPDATE_RECEIVER = "android.intent.action.UPDATE_RECEIVER";
    private static final int UPDATE_END = 99999999;

    // 游戏 so 已就位 (私有目录里的更新版或者包里自带的), 之后才能调用 GameJNILib
    public static boolean HasCopiedSo = false;

    private static UpdateEngineActivity s_instance = null;
    private static Properties mProperties = null;

    // StartDownloadUrl 的结果, 等 GameThread 在游戏线程里取走
    private static final ArrayList<UrlResult> s_urlResults = new ArrayList<UrlResult>();

    private static class UrlResult {
        String urlkey;
        int index;
        boolean suc;

        UrlResult(String urlkey, int index, boolean suc) {
            this.urlkey = urlkey;
            this.index = index;
            this.suc = suc;
        }
    }

    private TextView m_textInfo;
    private ProgressBar m_progressBar;
    private TextView m_textSize;

    private BroadcastReceiver m_updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int flag = intent.getIntExtra("flag", 1);
            Log.d(TAG, "apk update result flag=" + flag);
            GameApp.getApp().m_hasDownLoadApkSuc = (flag == 0);
            if (flag == 0) {
                m_textInfo.setText(getUpdateString("R.string.strinfo_download_finish_tip"));
            } else {
                m_textInfo.setText(getUpdateString("R.string.strinfo_download_fail_tip"));
            }
            finishUpdate();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        s_instance = this;
        FlurryManager.LogEventOnce("EVENT_UPDATEENGINEACTIVITY_ONCREATE");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(60, 0, 60, 0);
        m_textInfo = new TextView(this);
        m_textInfo.setGravity(Gravity.CENTER);
        m_textInfo.setText(getUpdateString("R.string.strinfo_game_name"));
        m_progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        m_progressBar.setMax(100);
        m_textSize = new TextView(this);
        m_textSize.setGravity(Gravity.CENTER);
        layout.addView(m_textInfo, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(m_progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(m_textSize, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);

        // 包类型 s/b, 和更新 json 名里的一致; 维护公告按它取值
        mProperties = new Properties();
        String needSelect = getUpdateString("R.string.update_need_select");
        mProperties.setProperty("packageType", "1".equals(needSelect) ? "s" : "b");

        registerReceiver(m_updateReceiver, new IntentFilter(UPDATE_RECEIVER));

        new Thread(new Runnable() {
            @Override
            public void run() {
                checkVersion();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(m_updateReceiver);
        if (s_instance == this) {
            s_instance = null;
        }
        super.onDestroy();
    }

    private String getUpdateString(String element) {
        try {
            return getString(GameApp.getApp().getUpdateResourceId(element));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // 后台线程: 查 apk 版本, 期间用 ProRunnable 走假进度
    private void checkVersion() {
        ProRunnable pro = new ProRunnable();
        pro.setSec(1);
        pro.setSpro(0);
        pro.setEpro(90);
        Thread proThread = new Thread(pro);
        proThread.setDaemon(true);
        proThread.start();

        int localVersion = AppUpdateManager.LocalVersion(this);
        final boolean hasNew = AppUpdateManager.hasNewVersion(this);
        pro.setEpro(0);
        Log.d(TAG, "local version " + localVersion + ", has new version " + hasNew);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasNew) {
                    FlurryManager.LogEvent("EVENT_UPDATEENGINEACTIVITY_NEWAPK");
                    m_textInfo.setText(getUpdateString("R.string.strinfo_start_download"));
                    // 服务用 AppUpdateManager.m_APKURL 下载, 结果通过 UPDATE_RECEIVER 广播回来
                    startService(new Intent(UpdateEngineActivity.this, AppUpdateService.class));
                } else {
                    finishUpdate();
                }
            }
        });
    }

    // 更新结束: 没有要下载的资源, 游戏 so 用私有目录里的或包里自带的 (GameJNILib.loadLib 决定)
    private void finishUpdate() {
        HasCopiedSo = true;
        NotifyStep(100);
        FlurryManager.LogEventOnce("EVENT_UPDATEENGINEACTIVITY_FINISH");
        setResult(UPDATE_END);
        finish();
    }

    //////////////////////////////////////////////////////////////////////////
    // 目录
    //////////////////////////////////////////////////////////////////////////
    private static Context getContext() {
        Context ctx = GameApp.GetAppContext();
        if (ctx == null && GameApp.getApp() != null && GameApp.getApp().getBaseContext() != null) {
            ctx = GameApp.getApp();
        }
        return ctx;
    }

    // 资源输出目录 (artres, 配置, 日志都在这里)
    public static String getAssetsOutDir() {
        Context ctx = getContext();
        if (ctx == null) {
            return null;
        }
        return ctx.getFilesDir().getAbsolutePath();
    }

    // 私有目录, 更新的 so 放在 <私有目录><gameso_private_path>
    public static String getAppPrivateDir() {
        Context ctx = getContext();
        if (ctx == null) {
            return null;
        }
        return ctx.getFilesDir().getAbsolutePath();
    }

    // apk 文件路径
    public static String getApkDir() {
        Context ctx = getContext();
        if (ctx == null) {
            return null;
        }
        return ctx.getApplicationInfo().sourceDir;
    }

    public static void RemoveDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    RemoveDir(child.getAbsolutePath());
                }
            }
        }
        file.delete();
    }

    public static Properties getmProperties() {
        return mProperties;
    }

    //////////////////////////////////////////////////////////////////////////
    // 进度
    //////////////////////////////////////////////////////////////////////////
    public static void NotifyStep(final int step) {
        final UpdateEngineActivity act = s_instance;
        if (act == null) {
            return;
        }
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                act.m_progressBar.setProgress(step);
            }
        });
    }

    public static void NotifyDownLoadSize(final String size) {
        final UpdateEngineActivity act = s_instance;
        if (act == null) {
            return;
        }
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                act.m_textSize.setText(size);
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////
    // AsynFileDownloader 批量下载回调, 转到游戏线程
    //////////////////////////////////////////////////////////////////////////
    private static void runOnGameThread(Runnable r) {
        if (GameApp.mView != null) {
            GameApp.mView.gameThreadQueueEvent(r);
        } else {
            r.run();
        }
    }

    public static void NotifyDownloadSuc(final String urlkey) {
        runOnGameThread(new Runnable() {
            @Override
            public void run() {
                AsynFileDownloader.OnDownloadSuc(urlkey);
            }
        });
    }

    public static void NotifyDownloadSize(final int size, final String urlkey) {
        runOnGameThread(new Runnable() {
            @Override
            public void run() {
                AsynFileDownloader.OnDownloadSizeChanged(size, urlkey);
            }
        });
    }

    public static void NotifyDownloadFailed(final String urlkey) {
        runOnGameThread(new Runnable() {
            @Override
            public void run() {
                AsynFileDownloader.OnDownloadFailed(urlkey);
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////
    // StartDownloadUrl 单文件下载结果: 先存起来, GameThread.updateDownloadURLStatus 在游戏线程里
    // 用 GetStatus 查询, loadStatus 交给引擎
    //////////////////////////////////////////////////////////////////////////
    public static void NotifyUrlDownloadSuc(String urlkey, int index) {
        synchronized (s_urlResults) {
            s_urlResults.add(new UrlResult(urlkey, index, true));
        }
    }

    public static void NotifyUrlDownloadFailed(String urlkey, int index) {
        synchronized (s_urlResults) {
            s_urlResults.add(new UrlResult(urlkey, index, false));
        }
    }

    // 是否有下载结果等着交给引擎
    public static Boolean GetStatus() {
        synchronized (s_urlResults) {
            return !s_urlResults.isEmpty();
        }
    }

    public static void loadStatus() {
        ArrayList<UrlResult> results;
        synchronized (s_urlResults) {
            results = new ArrayList<UrlResult>(s_urlResults);
            s_urlResults.clear();
        }
        for (UrlResult r : results) {
            if (r.suc) {
                GameJNILib.OnDownloadURLSuc(r.urlkey, r.index);
            } else {
                GameJNILib.OnDownloadURLFailed(r.urlkey, r.index);
            }
        }
    }
}
