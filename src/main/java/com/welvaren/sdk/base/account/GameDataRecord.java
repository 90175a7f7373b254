package com.welvaren.sdk.base.account;

/**
 * 游戏数据表ug的一行：设备、标签、状态、用户
 */
public class GameDataRecord {
    public long rowId;
    public String deviceId;
    public String tag;
    public String state;
    public String userId;
}
