/*
 * Keeps a per-user play-time counter, in seconds, for a timer task. The constructor restores the
 * counters from shared preferences under keys prefixed with userKey, and a per-day check first
 * resets them when the cached server time falls on another day. Subclasses drive run(): they call
 * tick() or tickIdle() each step, then checkPlayTime(), which tells the listener when the
 * allowance is used up or the time is outside the allowed period. Server replies handled by
 * QueryCallback and ReportCallback overwrite the clock and the online time through applyServerTime
 * and applyOnlineTime. Those callbacks share the volatile fields with the timer thread.
 */
package com.lanvelor.fn.common.realname.core.chenmi.task;

import android.app.Activity;
import android.content.Context;

import com.lanvelor.fn.common.realname.IRealNameDataProvider;
import com.lanvelor.fn.common.realname.utils.DateUtil;
import com.lanvelor.fn.common.realname.utils.PrefsUtil;
import com.lanvelor.fn.common.realname.utils.RealNameLogger;
import com.lanvelor.fn.common.realname.core.RealNameConfig;
import com.lanvelor.fn.common.realname.core.chenmi.ChenMiListener;
import com.lanvelor.fn.common.realname.core.chenmi.ChenMiManager;
import com.lanvelor.fn.common.realname.core.PlayTimeConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public abstract class ChenMiTask extends TimerTask {

    Context context;
    private IRealNameDataProvider dataProvider;
    String userKey;
    long reportFailCount;
    /**
     * Seconds played so far. It is loaded from cache, advanced by tick(), and replaced by
     * applyOnlineTime.
     */
    volatile long onlineTime;
    /**
     * Seconds ticked in the foreground since the last accepted server time; getCurrentTime adds it
     * to serverTime.
     */
    volatile long sinceRefreshTicks;
    /**
     * Last accepted server time. Tick counts in seconds are added to it, so it is treated as
     * seconds.
     */
    private volatile long serverTime;
    /**
     * Allowed play seconds: guestPlayHours * 3600 in guest mode, normalPlayMinutes * 60 otherwise.
     */
    long maxPlayTime;
    boolean firstRun = true;
    /**
     * Seconds counted toward the next report; isReportDue compares it with reportInterval, and it
     * is persisted as "report_time".
     */
    long lastReportTime;
    /**
     * Seconds since the last save; shouldReport turns true at 120, and GuestChenMiTask sets it
     * back to 0 after saving.
     */
    volatile long reportTick;
    private long reportInterval = 300L; // 上报定时器 单位秒
    private ChenMiListener chenMiListener;
    /**
     * Seconds ticked while the app is in the background. getCurrentTime adds them too, so the
     * derived clock keeps moving.
     */
    volatile long idleTicks;
    /**
     * Remaining seconds restored from cache or set by applyOnlineTime. getRemainTime does not read
     * this field; it recomputes the value from maxPlayTime and onlineTime.
     */
    volatile long remainTime;
    /**
     * Limits the ten-minute reminder to one showing per task instance.
     */
    private boolean tipFlag;
    long tickStep = 1; // 计时步长(秒)
    PlayTimeConfig playTimeConfig;

    /**
     * Picks the starting remaining time. A cached value in (0, maxPlayTime] wins, and a cached 0
     * means no time left. Anything else, such as the -1 default or a value above the maximum,
     * falls back to maxPlayTime. Example: with a max of 5400, a cache of 7200 gives 5400 and a
     * cache of -1 gives 5400.
     */
    private long clampRemainTime(Context context, long maxPlayTime, String userKey){
        long remainTime = maxPlayTime;
        // 缓存中有有效值, 以缓存为准
        long cacheRemainTime = loadRemainTime(context, userKey);
        RealNameLogger.logInfo("剩余可玩时间：" + cacheRemainTime);
        if (cacheRemainTime > 0 && cacheRemainTime <= maxPlayTime) {
            remainTime = cacheRemainTime;
        }else if (cacheRemainTime == 0){
            remainTime = 0;
        }
        return remainTime;
    }

    ChenMiTask(Context context, PlayTimeConfig playTimeConfig, String userKey, long serverTime) {
        // context must be set before clearInvalidCache runs, because the GuestChenMiTask override
        // of it reads this.context.
        this.context = context;
        this.userKey = userKey;
        sinceRefreshTicks = 0;
        this.playTimeConfig = playTimeConfig;
        // getMode() dispatches to the subclass during construction; this works because the
        // overrides return constants.
        if ("guest".equals(this.getMode())){ // 游客模式
            maxPlayTime = (long) (playTimeConfig.guestPlayHours * 60.0 * 60.0);
        }else {
            maxPlayTime = playTimeConfig.normalPlayMinutes * 60L;
            resetFirstCache(context, userKey);
        }
        this.serverTime = serverTime;
        // The stale-day reset must run before the loads below, so that counters from an earlier
        // day are read back as their reset defaults.
        clearInvalidCache(context, this.playTimeConfig, serverTime, userKey);
        reportFailCount = loadReportFailCount(context, userKey);
        lastReportTime = loadReportTime(context, userKey);
        onlineTime = loadOnlineTime(context, userKey);
        remainTime = clampRemainTime(context, maxPlayTime, userKey);
        RealNameLogger.logInfo("chenMiTask", "服务器下发时间配置：" + playTimeConfig.toString());
        RealNameLogger.logInfo("chenMiTask", "当前服务器时间：" + DateUtil.formatDateTime(this.serverTime)
                + ",在线时间：" + onlineTime
                + ",剩余可玩时间：" + remainTime
                + ",上次记录上报时间：" + lastReportTime);
        // If no provider is registered, the server query and the report are skipped later on.
        dataProvider = ChenMiManager.getInstance().getDataProvider();
        firstRun = true;
    }

    /**
     * When the string parses and DateUtil.isPositive accepts it, the value becomes the new clock
     * base and both tick counters restart at zero, so getCurrentTime equals it. Parse errors are
     * swallowed and return false, which leaves the clock unchanged.
     */
    boolean applyServerTime(String serverTime) {
        try {
            long tempServerTime = Long.valueOf(serverTime);
            RealNameLogger.logInfo("chenMiTask", "刷新计时器时间：" + DateUtil.formatDateTime(getCurrentTime()) +
                    ",当前服务器时间：" + DateUtil.formatDateTime(tempServerTime));
            if (DateUtil.isPositive(tempServerTime)) {
                this.serverTime = tempServerTime;
                sinceRefreshTicks = 0;
                idleTicks = 0;
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Converts the server's online minutes to seconds and adds 300 seconds for each failed report.
     * Example: "30" with 2 failures gives onlineTime 1800 + 600 = 2400, and with maxPlayTime 5400,
     * remainTime 3000. Zero, negative and unparsable values are ignored, and so is "1440", which
     * is also ServerTimeResponse's default for a missing key.
     */
    boolean applyOnlineTime(String onlineTime, long maxPlayTime) {
        try {
            long tempOnlineTime = Long.valueOf(onlineTime);
            if (tempOnlineTime > 0 && !"1440".equals(onlineTime)){ // 成功
                remainTime = maxPlayTime - tempOnlineTime * 60L - reportFailCount * 300L;
                this.onlineTime = tempOnlineTime * 60L + reportFailCount * 300L;
                RealNameLogger.logInfo("chenMiTask","===============刷新剩余时间：" + remainTime
                        + ",服务器玩家游戏时长时间：" + onlineTime + "===============");
                sinceRefreshTicks = 0;
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * If the cached server time is not on the same day as the given one, this resets the cached
     * remaining time to -1 and the online time, report counter and failure count to 0.
     * cur_server_time is left as is; only saveState writes it.
     */
    void clearInvalidCache(Context context, PlayTimeConfig playTimeConfig, long serverTime, String userKey) {
        long cacheServerTime = loadServerTime(context, userKey);
        RealNameLogger.logError("chenMiTask",cacheServerTime + ",进入清除数据函数，缓存上次服务器时间:" + DateUtil.formatDate(cacheServerTime)
                + ",当前服务器时间：" + DateUtil.formatDate(serverTime));
        if (!DateUtil.isSameDay(DateUtil.toDate(serverTime), DateUtil.toDate(cacheServerTime))) {
            RealNameLogger.logError("chenMiTask","清除无效缓存");
            // 跨天，数据无效，清除
            PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "remain_play_time"), -1L);
            PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "oneline_time"), 0L);
            PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "report_time"), 0L);
            PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "report_failed_count"), 0L);
        }
    }

    /**
     * Runs its reset once per user key. While the before_cache flag is unset, it wipes the same
     * counters as a day change and then sets the flag, so later constructions keep their cache.
     */
    private void resetFirstCache(Context context, String userKey) {
        boolean before_cache = PrefsUtil.getBoolean(context, "ssjj_rn", cacheKey(userKey, "before_cache"), false);
        if(!before_cache){
            RealNameLogger.logError("chenMiTask", "热更清除首次缓存");
            PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "remain_play_time"), -1L);
            PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "report_failed_count"), 0L);
            PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "oneline_time"), 0L);
            PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "report_time"), 0L);
            PrefsUtil.putBoolean(context, "ssjj_rn", cacheKey(userKey, "before_cache"), true);
        }
    }

    /**
     * The user key and the field name are joined with no separator.
     */
    String cacheKey(String userKey, String key) {
        return userKey + key;
    }

    public void setTickStep(int tickStep) {
        this.tickStep = tickStep;
    }

    /**
     * Advances the four foreground counters by tickStep; idleTicks is advanced only by tickIdle().
     */
    void tick() {
        onlineTime += tickStep;
        sinceRefreshTicks += tickStep;
        lastReportTime += tickStep;
        reportTick += tickStep;
    }

    protected abstract boolean isEligible(PlayTimeConfig config);

    protected abstract String getMode();

    void tickIdle() {
        idleTicks += tickStep;
    }

    void setMaxPlayTime(long maxPlayTime) {
        this.maxPlayTime = maxPlayTime;
    }

    /**
     * Takes minutes and stores seconds; non-positive input restores the 300-second default.
     * Example: 2 gives 120, and 0 gives 300.
     */
    public void setReportInterval(long time) {
        if (time > 0)
            this.reportInterval = 60L * time;
        else
            this.reportInterval = 300L;
    }

    /**
     * Sends record_online_time with isRecord "0"; reportOnlineTime sends "1". The reply goes to
     * QueryCallback, which refreshes the clock and the online time.
     */
    void queryServerTime() {
        RealNameLogger.logInfo("chenMiTask", "查询服务器时间");
        Map<String, String> params = new HashMap<>();
        params.put("isRecord", "0");
        if (dataProvider != null){
            dataProvider.getData("record_online_time", params, new QueryCallback(this));
        }else {
            RealNameLogger.logError("chenMiTask", "查询统计时长失败mIRealNameDataProvider == null");
        }
    }

    /**
     * Sends the same request as queryServerTime but with isRecord "1". Its callback also reruns
     * the cache check and counts failures. Without a provider it does nothing.
     */
    void reportOnlineTime() {
        RealNameLogger.logError("chenMiTask", "上报服务器玩家在线时间");
        if (dataProvider != null) {
            Map<String, String> params = new HashMap<>();
            params.put("isRecord", "1");
            dataProvider.getData("record_online_time", params, new ReportCallback(this));
        }
    }

    /**
     * With the default 300-second interval and a step of 1, this turns true after 300 ticks.
     */
    boolean isReportDue(){
        return lastReportTime >= reportInterval; // 达到上报间隔
    }

    /**
     * A fixed 120-second save cadence, separate from reportInterval.
     */
    boolean shouldReport(){
        return reportTick >= 120L;
    }

    /**
     * Example: serverTime 1000, 50 foreground ticks and 20 idle ticks since the last refresh give
     * 1070.
     */
    long getCurrentTime(){
        return serverTime + sinceRefreshTicks + idleTicks;
    }

    /**
     * Derived live from maxPlayTime and onlineTime; it goes negative once play exceeds the
     * allowance.
     */
    long getRemainTime(){
        return maxPlayTime - getOnlineTime();
    }

    long getOnlineTime(){
        return onlineTime;
    }

    /**
     * The cur_server_time written here is what clearInvalidCache later compares with to detect a
     * new day.
     */
    void saveState(Context context, String userKey, long currentTime, long remainTime, long lastReportTime, long reportFailCount, long onlineTime){
        RealNameLogger.logError("chenMiTask", "===============存储当前游戏时间：" + DateUtil.formatDateTime(currentTime)
                + ",当前玩家游戏事件：" + onlineTime
                + "，当前游戏剩余时间：" + remainTime
                + ",需要上报时间：" + lastReportTime
                + "上报服务端失败次数：" + this.reportFailCount
                + "===============");
        PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "cur_server_time"), currentTime);
        PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "remain_play_time"), remainTime);
        PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "report_time"), lastReportTime);
        PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "report_failed_count"), reportFailCount);
        PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "oneline_time"), onlineTime);
    }

    /**
     * Returns false once no time is left. Otherwise, in normal mode with showTip set and under 600
     * seconds left, it triggers the one-time reminder.
     */
    private boolean checkRemainTime(boolean showTip) {
        long mRemainTime = getRemainTime();
        RealNameLogger.logInfo("chenMiTask","游戏剩余时间：" + mRemainTime + "，当前玩家在线时间： " + getOnlineTime());
        if (mRemainTime <= 0) {
            return false;
        } else if (showTip && mRemainTime < 600L && "normal".equals(getMode())){
            checkAndRemind();
        }
        return true;
    }

    public void setListener(ChenMiListener chenMiListener) {
        this.chenMiListener = chenMiListener;
    }

    /**
     * Does nothing without a config. If the subclass deems the config eligible and time is used
     * up, it saves state with 0 remaining and fires onTimeExceeded. If the config is not eligible,
     * it saves the current remaining time and fires onOutOfAllowedPeriod. Each call fires again
     * while the condition holds.
     */
    void checkPlayTime(boolean needTip){
        if (playTimeConfig != null){
            if (this.isEligible(playTimeConfig)) {
                if (!checkRemainTime(needTip)) {  // 超过游戏时间
                    RealNameLogger.logError("chenMiTask","超过游戏时间:" + getMode());
                    saveState(context, userKey, getCurrentTime(), 0, this.lastReportTime, reportFailCount, getOnlineTime());
                    if (chenMiListener != null) {
                        chenMiListener.onTimeExceeded(getMode(), "超过游戏时间");
                    }
                }
            } else { // 不在设定时间段
                RealNameLogger.logError("chenMiTask","不在规定时间段");
                saveState(context, userKey, getCurrentTime(), getRemainTime(), this.lastReportTime, reportFailCount, getOnlineTime());
                if (chenMiListener != null) {
                    chenMiListener.onOutOfAllowedPeriod(getMode(), "不在规定时间段");
                }
            }
        }
    }

    private long loadReportTime(Context context, String userKey) {
        return PrefsUtil.getLong(context, "ssjj_rn", cacheKey(userKey, "report_time"), 0L);
    }

    private long loadServerTime(Context context, String userKey) {
        return PrefsUtil.getLong(context, "ssjj_rn", cacheKey(userKey, "cur_server_time"), -1L);
    }

    private long loadRemainTime(Context context, String userKey) {
        return PrefsUtil.getLong(context, "ssjj_rn", cacheKey(userKey, "remain_play_time"), -1L);
    }

    private long loadReportFailCount(Context context, String userKey) {
        return PrefsUtil.getLong(context, "ssjj_rn", cacheKey(userKey, "report_failed_count"), 0L);
    }

    private long loadOnlineTime(Context context, String userKey) {
        return PrefsUtil.getLong(context, "ssjj_rn", cacheKey(userKey, "oneline_time"), 0L);
    }

    /**
     * Only an Activity context can post to the UI thread; with any other context the tip is
     * dropped.
     */
    void showToast(Context context, String tip){
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new ReminderRunnable(this, context, tip));
        }
    }

    /**
     * Reads ChenMiManager's background flag; when it returns false, subclasses count idle time
     * instead of play time.
     */
    boolean isAppForeground() {
        if (ChenMiManager.getInstance().isInBackground()) {
            RealNameLogger.logInfo("chenMiTask", "应用在后台，或者锁屏状态...");
            return false;
        }
        return true;
    }

    private void showReminder(Context context) {
        if (!this.tipFlag) {
            RealNameLogger.logError("chenMiTask", "提示玩家游戏时长仅剩下10分钟 1 : " + RealNameConfig.getInstance().getTipText(6));
            this.showToast(context, RealNameConfig.getInstance().getTipText(6));
            this.tipFlag = true;
        }
    }

    private void checkAndRemind() {
        if (getRemainTime() <= 600L) {
            showReminder(context);
        }
    }

    /**
     * The base run only logs. Subclasses call super.run() first and then do the ticking and
     * checks.
     */
    @Override
    public void run() {
        RealNameLogger.logInfo("chenMiTask","===============进入计时===============");
        RealNameLogger.logInfo("chenMiTask","当前本地时间：" + DateUtil.formatDateTime(getCurrentTime())
                + ",时间戳：" + getCurrentTime());
    }
}
