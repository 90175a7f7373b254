package com.lanvelor.fnsdk.platform;

/**
 * FN平台配置: 游戏id、平台id和平台标识, 由平台适配器(FNAdapterHW)构造时写入
 */
public class FNConfig {
    public static String fn_gameId = "";
    public static String fn_platformId = "";
    public static String fn_platformTag = "";
}
