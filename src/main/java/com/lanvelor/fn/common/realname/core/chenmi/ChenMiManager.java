package com.lanvelor.fn.common.realname.core.chenmi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanvelor.fn.common.realname.IRealNameDataProvider;
import com.lanvelor.fn.common.realname.core.PlayTimeConfig;
import com.lanvelor.fn.common.realname.core.chenmi.task.ChenMiTask;
import com.lanvelor.fn.common.realname.core.chenmi.task.GuestChenMiTask;
import com.lanvelor.fn.common.realname.core.chenmi.task.NormalModeTask;
import com.lanvelor.fn.common.realname.utils.RealNameLogger;

import java.util.Timer;

/**
 * 防沉迷管理: 每秒运行一次计时任务, 并记录应用是否在后台 (无前台 Activity 时不计时).
 */
public class ChenMiManager {

    private static ChenMiManager instance = new ChenMiManager();

    private IRealNameDataProvider dataProvider;
    private Timer timer;
    private Application application;
    private final AppStateCallbacks appStateCallbacks = new AppStateCallbacks();
    private volatile boolean inBackground = false;

    public static ChenMiManager getInstance() {
        return instance;
    }

    public void setDataProvider(IRealNameDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public IRealNameDataProvider getDataProvider() {
        return dataProvider;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    /**
     * 开始计时. mode 为 "guest" (游客) 或 "normal" (未成年人), serverTime 为服务器时间 (秒).
     */
    public synchronized ChenMiTask start(Activity activity, String mode, PlayTimeConfig config, String userKey,
                                         long serverTime, ChenMiListener listener) {
        stop();
        ChenMiTask task;
        if ("guest".equals(mode)) {
            task = new GuestChenMiTask(activity, config, userKey, serverTime);
        } else {
            task = new NormalModeTask(activity, config, userKey, serverTime);
        }
        task.setListener(listener);
        inBackground = false;
        application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(appStateCallbacks);
        timer = new Timer("chenmi", true);
        timer.schedule(task, 0L, 1000L);
        RealNameLogger.logInfo("chenMiTask", "启动防沉迷: " + mode);
        return task;
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(appStateCallbacks);
            application = null;
        }
    }

    class AppStateCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            inBackground = false;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            inBackground = true;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
