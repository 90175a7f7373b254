/*
 * Enforces normal-mode play limits on top of ChenMiTask. The constructor turns the configured
 * allowed minutes into a budget in seconds. isEligible decides whether the current moment falls
 * inside the configured daily forbidden window. run drives each timer tick: the first tick queries
 * server time and checks play time once, and later ticks count only while the app is in the
 * foreground, report and save state when due, then check again. The reminder flag is shared by all
 * isEligible calls on one instance, so the ten-minute toast appears at most once per task.
 */
package com.lanvelor.fn.common.realname.core.chenmi.task;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.fn.common.realname.utils.DateUtil;
import com.lanvelor.fn.common.realname.utils.RealNameLogger;
import com.lanvelor.fn.common.realname.core.RealNameConfig;
import com.lanvelor.fn.common.realname.core.PlayTimeConfig;

/**
 * 普通模式防沉迷任务
 * 根据配置的允许游戏时长（分钟）和禁止游戏时间段进行限制
 */
public class NormalModeTask extends ChenMiTask
{
    /**
     * Set by showReminder after the first toast and never cleared in this class, so a second
     * approach to a forbidden window within the same task shows no further reminder.
     */
    private boolean tenMinuteWarningShown = false; // 标记是否已显示10分钟提醒

    public NormalModeTask(Context context, PlayTimeConfig config, String userKey, long maxExperiencePlayTime) {
        super(context, config, userKey, maxExperiencePlayTime);
        // The budget is kept in seconds; for example 90 configured minutes gives 90 * 60L = 5400,
        // and the long literal keeps the product in long arithmetic.
        setMaxPlayTime(config.normalPlayMinutes * 60L);
        RealNameLogger.logInfo("chenMiTask", "===============普通模式防沉迷 :" + userKey + "===============");
    }


    @Override
    protected boolean isEligible(PlayTimeConfig realNameConfig) {
        String startTime = realNameConfig.startTime;
        String endTime = realNameConfig.endTime;
        // An empty start time means no forbidden window is configured, so the method falls through
        // to return true.
        if (!TextUtils.isEmpty(startTime)) {
            try {
                // getCurrentTime is treated as seconds here, hence the * 1000L before formatting
                // and the / 1000L after parsing; today's date string joined with each configured
                // time of day gives an absolute instant.
                String nowDate = DateUtil.formatDate(getCurrentTime() * 1000L);
                String startDate = nowDate + " " + startTime;
                String endDate = nowDate + " " + endTime;

                long startSecond = DateUtil.parseDate(startDate).getTime() / 1000L;
                long endSecond = DateUtil.parseDate(endDate).getTime() / 1000L;

                // An end earlier than the start means the window wraps past midnight; for example
                // start 22:00 and end 08:00 gives a negative difference, producing forbidden
                // ranges today 00:00 to 08:00 and today 22:00 to tomorrow 00:00.
                if (endSecond - startSecond < 0) {
                    // 禁止时间段跨越零点，拆成两段判断
                    String tomorrowDate = DateUtil.formatDate((endSecond + 86400L) * 1000L);

                    //第一个不可玩时间段，当天的00:00至结束时间；第二个为开始时间至次日00:00
                    String noPlayTimeRange1Start = nowDate + " 00:00";
                    String noPlayTimeRange1End = nowDate + " " + endTime;
                    String noPlayTimeRange2Start = nowDate + " " + startTime;
                    String noPlayTimeRange2End = tomorrowDate + " 00:00";

                    long range1Start = DateUtil.parseDate(noPlayTimeRange1Start).getTime() / 1000L;
                    long range1End = DateUtil.parseDate(noPlayTimeRange1End).getTime() / 1000L;
                    long range2Start = DateUtil.parseDate(noPlayTimeRange2Start).getTime() / 1000L;
                    long range2End = DateUtil.parseDate(noPlayTimeRange2End).getTime() / 1000L;
                    RealNameLogger.logInfo("chenMiTask", "禁止时间段1：" + noPlayTimeRange1Start + "," + range1Start + "，结束时间：" + DateUtil.formatDate(range1End) + "," + range1End);
                    RealNameLogger.logInfo("chenMiTask", "禁止时间段2:" + noPlayTimeRange2Start + "," + range2Start + ",结束时间：" + DateUtil.formatDate(range2End) + "," + range2End);

                    long currentSeconds = getCurrentTime();
                    // Both bounds are inclusive, so the exact start and end seconds already count
                    // as forbidden.
                    if (currentSeconds >= range1Start && currentSeconds <= range1End || currentSeconds >= range2Start && currentSeconds <= range2End) {
                        RealNameLogger.logError("chenMiTask", "不在规定时间玩游戏:" + DateUtil.formatDateTime(currentSeconds));
                        return false;
                    } else {
                        // 距离禁止时间段开始不足10分钟时提醒
                        if (range1Start - currentSeconds <= 600 && range1Start-currentSeconds > 0) {
                            showReminder(context);
                        }
                        if (range2Start - currentSeconds <= 600 && range2Start-currentSeconds > 0) {
                            showReminder(context);
                        }

                        return true;
                    }

                } else {
                    // 此为禁止时间段，只有在禁止时间段内才会限制
                    RealNameLogger.logInfo("chenMiTask", "禁止玩时间段开始时间：" + startDate + "," + startSecond + ",结束时间：" + DateUtil.formatDate(endSecond) + "," + endSecond);
                    long currentSeconds = getCurrentTime();
                    // Single same-day window; both ends count as forbidden.
                    if (currentSeconds >= startSecond && currentSeconds <= endSecond) {
                        RealNameLogger.logError("chenMiTask", "不在规定时间玩游戏:" + DateUtil.formatDateTime(currentSeconds));
                        return false;
                    } else {
                        if (startSecond - currentSeconds <= 600 && startSecond-currentSeconds > 0) {
                            showReminder(context);
                        }
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    protected String getMode() {
        // Mode tag that identifies this task as the normal variant.
        return "normal";
    }

    /**
     * 显示时间段10分钟提醒
     */
    private void showReminder(Context context) {
        if (!tenMinuteWarningShown) {
            RealNameLogger.logError("chenMiTask", "提示玩家游戏时间段仅剩下10分钟 2");
            showToast(context, RealNameConfig.getInstance().getMessage(4));
            tenMinuteWarningShown = true;
        }
    }

    @Override
    public void run() {
        // The base class step runs first on every tick, before the first-run and foreground
        // branches below.
        super.run();

        if (!firstRun) {
            // 累计在线计时，只在程序在前台时才计时
            if (this.isAppForeground()) {
                tick();

                // A non-positive budget, such as normalPlayMinutes of 0, skips reporting, saving
                // and checking, although the tick above has already run.
                if (maxPlayTime <= 0) {
                    // 可玩时长无效，不启动防沉迷
                    RealNameLogger.logError("chenMiTask", "服务器可玩时长有误，不启动防沉迷" + remainTime);
                } else {

                    // lastReportTime is zeroed after a report and before the save below, so the
                    // saved state carries the reset value.
                    if (isReportDue()) {
                        reportOnlineTime();
                        lastReportTime = 0;
                    }
                    if (shouldReport()) {
                        saveState(context, userKey, getCurrentTime(), getRemainTime(), lastReportTime, reportFailCount, getOnlineTime());
                        reportTick = 0;
                    }

                    checkPlayTime(true);
                }
            } else {
                // Background ticks go to the idle counter instead of the play-time counter.
                RealNameLogger.logInfo("chenMiTask", "不用计时状态.." + idleTicks);
                tickIdle();
            }
        } else {
            // firstRun is cleared only after the server time query and the initial check, so this
            // sequence runs once and counting begins on the next tick.
            RealNameLogger.logError("chenMiTask", "首次进入计时器，判断当前游戏时间和时段是否非法");
            queryServerTime();
            checkPlayTime(false);
            firstRun = false;
        }
    }
}
