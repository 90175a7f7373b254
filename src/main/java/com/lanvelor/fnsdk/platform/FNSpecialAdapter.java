package com.lanvelor.fnsdk.platform;

/**
 * 本游戏的海外特殊接口适配器（SsjjFNSpecial按类名加载）
 */
public class FNSpecialAdapter extends FNSpecialAdapterHW {
}
