/*
 * Fans analytics events out to AppsFlyer, Facebook, Firebase and Adjust. init2 must run first: it
 * stores keys read through SignUtil and fills configMap from the "event_config" asset. It then
 * starts each platform's singleton and loads the level and play-time queues that trackRoleLevel
 * and startPlayTimeTracking read. trackAllPlatforms sends one name to AppsFlyer, Facebook and
 * Firebase. PlayTimeTask calls back into scheduleTimePoint to chain the play-time timers. Install
 * and retention events are guarded by booleans in the "welvaren_Log" preferences, so each is sent
 * once per install.
 */
package com.welvaren.sdk.event;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.log2.AppUtils;
import com.welvaren.sdk.log2.DebugLog;
import com.welvaren.sdk.log2.FileUtils2;
import com.welvaren.sdk.storage.PrefsReader;
import com.welvaren.sdk.storage.PrefsWriter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件统一跟踪类
 * <p/>
 * 包含第三方统计分析统一事件类
 *
 */
public class EventTracker {

    private static EventTracker instance;

    private Context context;
    /**
     * Dash-separated levels from "level_log". If the first entry is "uk", every level is logged.
     */
    private String[] levelQueue = null;
    /**
     * Cumulative minutes from "game_time_log". It is package-private so PlayTimeTask can read the
     * next entry, and a first entry of "uk" turns play-time tracking off.
     */
    String[] gameTimeQueue = null;//游戏时长队列
    private String appsflyerKey = "";
    private String currency = "";
    private String googleAnalyticsKey = "";
    private final String emptyValue = "";
    /**
     * Maps each event_config "type" to its parsed ThirdPartyEventConfig. A new map is created on
     * each init2 call.
     */
    private Map configMap;
    private final int maxDays = 6;
    private final int minDays = 1;
    private boolean sentFlag = false;
    private boolean installLogged = false;
    private Date registerTime = null;
    private Date loginTime = null;
    private Date firstOpenTime = null;
    private String lastEventTime = null;
    /**
     * Created on the first scheduleTimePoint call. The no-argument Handler binds to the calling
     * thread's Looper, so that first call must come from a thread that has one.
     */
    private Handler handler;

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /**
     * The queue holds absolute minutes, so each wait is the gap from the previous entry. For
     * "5-15-30", index 0 waits 5, index 1 waits 15-5=10, and index 2 waits 30-15=15. A non-numeric
     * entry throws, the exception is caught and logged here, and the chain stops.
     */
    final void scheduleTimePoint(final Context context, final String t, final int index) {
        try {
            final int timePoint = Integer.valueOf(t);
            int wait = Integer.valueOf(t);
            if (index > 0) {
                wait = timePoint - Integer.valueOf(gameTimeQueue[index - 1]);
            }
            if (handler == null) {
                handler = new Handler();
            }
            DebugLog.logInfo("此次需要等待的时间为" + wait + "分钟");
            // Converts minutes to milliseconds. When the task fires, it logs this point and
            // schedules index+1.
            handler.postDelayed(new PlayTimeTask(this, t, context, index), wait * 60 * 1000);
        } catch (Exception e) {
            DebugLog.logDebug("WelvarenMedia", "打点时长解析失败：" + e.getMessage());
        }
    }

    private void initAppsflyer(final Context context, final String afkey) {
        if (afkey != null && !"".equals(afkey)) {
            WelvarenMediaAppsflyer.getInstance().init(context, afkey);
        }
    }

    private void logRetainedEventOnce(final Context context, final String eventId) {
        // each retention event is sent only once
        boolean isZeroRetainedEventSent = PrefsReader.getBoolean(context, "welvaren_Log", eventId, false);
        if (!isZeroRetainedEventSent) {
            trackAllPlatforms(context, eventId);
            DebugLog.logInfo("打印留存事件:" + eventId);
            // The flag is written only after the event has been sent to all three platforms.
            PrefsWriter.putBoolean(context, "welvaren_Log", eventId, true);
        }
    }

    /**
     * 加载第三方事件配置文件
     */
    private void loadEventConfig(Context context) {
        if (context != null) {
            // The asset is expected to be a JSON array of objects, each with a "type" and an "sdk"
            // array. If parsing fails partway, configMap keeps the entries added before the
            // failure.
            String config = FileUtils2.readAssetText(context, "event_config");
            DebugLog.logInfo("解析埋点第三方配置文件：" + config);
            try {
                JSONArray ja = new JSONArray(config);
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    ThirdPartyEventConfig configItem = new ThirdPartyEventConfig().parse(jo);
                    // If two entries share a type, the later one replaces the earlier.
                    configMap.put(configItem.type, configItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    private void initAdjust(Context context) {
        if (context != null) {
            AdjustTracker.getInstance().init(context, configMap);
        }
    }

    /**
     * 加载需要统计的级别范围
     */
    private void loadLevelQueue(Context context) {
        String l = SignUtil.getValue(context, "level_log");
        DebugLog.logInfo("等级队列为：" + l);
        if (l != null) {
            try {
                // For example, "10-20-30" becomes {"10","20","30"}.
                levelQueue = l.split("-");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadGameTimeQueue(Context context) {
        String time = SignUtil.getValue(context, "game_time_log");
        DebugLog.logInfo("获取的时间列表：" + time);
        if (time != null) {
            // If the key is missing, gameTimeQueue stays null and startPlayTimeTracking does
            // nothing.
            gameTimeQueue = time.split("-");
        }
    }

    /**
     * 初始化(基本所有方式统一所需初始化内容放置于此)
     */
    public void init2(Context context) {
        // All steps share one try, so an exception in any step skips every later one. For example,
        // initFacebook casts the context to Activity, so a non-Activity context leaves the level
        // and time queues unloaded.
        try {
            this.context = context;
            configMap = new HashMap();
            appsflyerKey = SignUtil.getValue(context, "com.welvaren.appsflyer.key");
            currency = SignUtil.getValue(context, "com.welvaren.appsflyer.currency");
            googleAnalyticsKey = SignUtil.getValue(context, "com.welvaren.google.analytics");
            loadEventConfig(context);
            initAdjust(context);
            initAppsflyer(context, appsflyerKey);
            FacebookTracker.getInstance().initFacebook(context);
            WelvarenFirebaseAnalytics.getInstance().init(context);
            loadLevelQueue(context);
            loadGameTimeQueue(context);
            // Retention is checked only here, during init, and only when the older AppsFlyer SDK
            // flag is set.
            if (WelvarenMediaAppsflyer.getInstance().getIsOldAFSdk()) {
                trackRetention(context);
            }
        } catch (Exception e) {
            DebugLog.logDebug("Media类初始化失败：" + e.toString());
        }
    }

    /**
     * 打点角色升级
     *
     * @param context
     * @param level   等级
     */
    public void trackRoleLevel(Context context, String level) {
        if (levelQueue != null && levelQueue.length > 0) {
            // "uk" means log every level that is reported.
            if ("uk".equalsIgnoreCase(levelQueue[0])) {
                DebugLog.logInfo("打AF，FB角色升级日志：" + level);
                WelvarenMediaAppsflyer.getInstance().roleLevelEvent(context, level);
                FacebookTracker.getInstance().trackLevelUp(context, level);
                WelvarenFirebaseAnalytics.getInstance().logLevel(level);
            } else {
                // Matching is case-insensitive and the loop does not break, so a level listed
                // twice sends its events twice.
                for (int i = 0; i < levelQueue.length; i++) {
                    if (level.equalsIgnoreCase(levelQueue[i])) {
                        DebugLog.logInfo("打AF，FB角色升级日志：" + level);
                        WelvarenMediaAppsflyer.getInstance().roleLevelEvent(context, level);
                        FacebookTracker.getInstance().trackLevelUp(context, level);
                        WelvarenFirebaseAnalytics.getInstance().logLevel(level);
                    }
                }
            }
        } else {
            DebugLog.logInfo("不需要打点AF FB角色升级日志" + level);
        }
    }

    public void trackFirebaseEvent(String event) {
        WelvarenFirebaseAnalytics.getInstance().logEvent(event);
    }

    public void onResume() {
    }

    public String getAppsflyerUid(Context context) {
        return WelvarenMediaAppsflyer.getInstance().getAFUid(context);
    }

    public void trackFacebookEvent(Context context, String eventName) {
        FacebookTracker.getInstance().trackCustomEvent(context, eventName);
    }

    public String getCurrency() {
        return currency;
    }

    void trackRetention(Context context) {
        long firstInstall = AppUtils.getFirstInstallTime(context);
        long now = new Date().getTime();
        // Integer division truncates whole days. For example, 36 hours after install gives 1 and
        // sends retention_1, while a count not listed below sends nothing.
        int retained_days = (int) ((now - firstInstall) / 1000 / 60 / 60 / 24);
        switch (retained_days) {
            case 1:
                logRetainedEventOnce(context, "retention_1");
                break;
            case 2:
                logRetainedEventOnce(context, "retention_2");
                break;
            case 3:
                logRetainedEventOnce(context, "retention_3");
                break;
            case 4:
                logRetainedEventOnce(context, "retention_4");
                break;
            case 5:
                logRetainedEventOnce(context, "retention_5");
                break;
            case 6:
                logRetainedEventOnce(context, "retention_6");
                break;
            case 7:
                logRetainedEventOnce(context, "retention_7");
                break;
            case 14:
                logRetainedEventOnce(context, "retention_14");
                break;
            case 30:
                logRetainedEventOnce(context, "retention_30");
                break;
            case 60:
                logRetainedEventOnce(context, "retention_60");
                break;
            case 90:
                logRetainedEventOnce(context, "retention_90");
                break;
        }
    }

    /**
     * 进行AF统计
     */
    public void trackAppsflyerEvent(Context context, String actionName) {
        WelvarenMediaAppsflyer.getInstance().eventAFLog(context, actionName);
    }

    /**
     * 触发游戏玩家时长统计
     */
    public void startPlayTimeTracking(Context context) {
        // Depends on loadGameTimeQueue having run in init2. Only the first point is scheduled
        // here, and PlayTimeTask schedules the rest.
        if (gameTimeQueue != null && gameTimeQueue.length > 0) {
            if (!"uk".equalsIgnoreCase(gameTimeQueue[0])) {
                DebugLog.logInfo("开始计算用户玩游戏时间");
                scheduleTimePoint(context, gameTimeQueue[0], 0);
            }
        }
    }

    /**
     * Adjust is not included; Adjust events go only through AdjustTracker's own methods.
     */
    public void trackAllPlatforms(Context context, String mediaActionName) {
        trackAppsflyerEvent(context, mediaActionName);
        trackFacebookEvent(context, mediaActionName);
        trackFirebaseEvent(mediaActionName);
    }

    /**
     * 发送开启游戏事件
     */
    public void trackOpenGame(Context context) {
        // AppsFlyer gets the open event only with the older SDK, while Adjust and Firebase always
        // get it.
        if (WelvarenMediaAppsflyer.getInstance().getIsOldAFSdk()) {
            WelvarenMediaAppsflyer.getInstance().openGameEvent(context);
        }
        AdjustTracker.getInstance().trackOpenGame();
        WelvarenFirebaseAnalytics.getInstance().logAppOpen();
    }

    /**
     * 应用安装事件
     */
    public void trackInstall(Context context) {
        // The flag is set after the platforms are called, so the install events go out once per
        // install, but the log line below runs on every call.
        if (!PrefsReader.getBoolean(context, "welvaren_Log", "install_log", false)) {
            if (WelvarenMediaAppsflyer.getInstance().getIsOldAFSdk()) {
                WelvarenMediaAppsflyer.getInstance().installEvent(context);
            }
            FacebookTracker.getInstance().trackInstall(context);
            WelvarenFirebaseAnalytics.getInstance().logInstall();
            PrefsWriter.putBoolean(context, "welvaren_Log", "install_log", true);
        }
        Log.i("WelvarenMedia", "installEvent");
    }

}
