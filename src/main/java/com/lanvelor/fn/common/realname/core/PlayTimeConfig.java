package com.lanvelor.fn.common.realname.core;

/**
 * 服务器下发的防沉迷时间配置.
 */
public class PlayTimeConfig {
    public double guestPlayHours = 1.0;   // 游客每次可玩小时数
    public long guestPlayDays = 15L;      // 游客体验天数
    public long normalPlayMinutes = 90L;  // 未成年人每日可玩分钟数
    public String startTime = "22:00";    // 禁止游戏时间段开始 HH:mm
    public String endTime = "08:00";      // 禁止游戏时间段结束 HH:mm

    @Override
    public String toString() {
        return "guestPlayHours=" + guestPlayHours
                + ",guestPlayDays=" + guestPlayDays
                + ",normalPlayMinutes=" + normalPlayMinutes
                + ",startTime=" + startTime
                + ",endTime=" + endTime;
    }
}
