/*
 * Guest-mode timer task. Its allowance comes from guestPlayHours and it is eligible at all times.
 * Its cached counters reset once guestPlayDays have passed since the stored first-play time, not
 * on a day change. The first timer firing only performs the initial limit check. Later firings
 * tick, save every 120 seconds and recheck limits while the app is in the foreground, or count
 * idle seconds while it is in the background.
 */
package com.lanvelor.fn.common.realname.core.chenmi.task;

import android.content.Context;

import com.lanvelor.fn.common.realname.utils.DateUtil;
import com.lanvelor.fn.common.realname.utils.PrefsUtil;
import com.lanvelor.fn.common.realname.utils.RealNameLogger;
import com.lanvelor.fn.common.realname.core.PlayTimeConfig;

public class GuestChenMiTask extends ChenMiTask {

    public GuestChenMiTask(Context context, PlayTimeConfig playTimeConfig, String userKey, long serverTime) {
        super(context, playTimeConfig, userKey, serverTime);
        // Repeats the constructor's guest computation; for example, guestPlayHours 1.5 gives 5400
        // seconds.
        setMaxPlayTime((long) (playTimeConfig.guestPlayHours * 60.0 * 60.0));
        RealNameLogger.logInfo("chenMiTask","===============游客模式防沉迷:" + userKey + "===============");
    }

    @Override
    void clearInvalidCache(Context context, PlayTimeConfig playTimeConfig, long serverTime, String userKey) {
        if (playTimeConfig.guestPlayDays <= 0){
            RealNameLogger.logError("chenMiTask", "解析错误，使用默认游玩天数:" + playTimeConfig.guestPlayDays);
            playTimeConfig.guestPlayDays = 15L;
        }
        RealNameLogger.logError("chenMiTask", "游玩天数:" + playTimeConfig.guestPlayDays);
        long guestFirstCache = PrefsUtil.getLong(this.context, "ssjj_rn", cacheKey(userKey, "guest_first_play_time"), -1L);
        if (guestFirstCache <= 0){
            RealNameLogger.logInfo("chenMiTask","首日游客登录，允许进入");
            if (DateUtil.isPositive(serverTime)){
                PrefsUtil.putLong(this.context, "ssjj_rn", cacheKey(userKey, "guest_first_play_time"), serverTime);
            }
        }else {
            RealNameLogger.logInfo("chenMiTask","进入游客清缓存函数，当前时间：" + DateUtil.formatDate(serverTime) + "，首登时间：" + DateUtil.formatDate(guestFirstCache));
            if (serverTime - guestFirstCache >= playTimeConfig.guestPlayDays * 86400L){
                RealNameLogger.logError("chenMiTask","游客登录超过15天，清除游客玩家游戏时间");
                PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "remain_play_time"), -1L);
                // Restarts the multi-day window from the current server time.
                PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "guest_first_play_time"), serverTime);
                PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "oneline_time"), 0L);
                PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "report_time"), 0L);
                PrefsUtil.putLong(context, "ssjj_rn", cacheKey(userKey, "report_failed_count"), 0L); // 清空上次上传失败次数
            }
        }
    }

    @Override
    protected boolean isEligible(PlayTimeConfig config) {
        return true;
    }

    @Override
    void tick() {
        onlineTime += tickStep;
        sinceRefreshTicks += tickStep;
        lastReportTime += tickStep;
        reportTick += tickStep;
    }

    @Override
    protected String getMode() {
        return "guest";
    }

    @Override
    public void run() {
        super.run();
        if (!firstRun){
            if (this.isAppForeground()){
                tick();
                // Checked after tick, so counters keep advancing even when the allowance is
                // invalid; the limit check is skipped.
                if (maxPlayTime <= 0){
                    RealNameLogger.logError("chenMiTask","服务器可玩时长有误，不启动防沉迷" + remainTime);
                    return;
                }
                // Saves state, including remaining time and the clock, every 120 foreground
                // seconds, then restarts that counter.
                if (this.shouldReport()) {
                    this.saveState(context, this.userKey, getCurrentTime(), getRemainTime(), this.lastReportTime, this.reportFailCount, getOnlineTime());
                    reportTick = 0;
                }
                checkPlayTime(true);
            }else {
                RealNameLogger.logInfo("chenMiTask", "不用计时状态..." + idleTicks);
                tickIdle();
            }
        }else {
            RealNameLogger.logError("chenMiTask", "首次进入计时器，判断当前游戏时间和时段是否非法");
            // 首次进入计时器，判断当前游戏时间和时段是否非法
            checkPlayTime(true);
            firstRun = false;
            return;
        }
    }
}
