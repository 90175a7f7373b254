package com.lanvelor.fn.common.realname.core.chenmi;

/**
 * 防沉迷计时结果 (在计时线程回调). mode 为 "guest" 或 "normal".
 */
public interface ChenMiListener {

    /** 今日 (游客: 体验期内) 可玩时间已用完. */
    void onTimeExceeded(String mode, String msg);

    /** 当前处于禁止游戏时间段. */
    void onOutOfAllowedPeriod(String mode, String msg);
}
