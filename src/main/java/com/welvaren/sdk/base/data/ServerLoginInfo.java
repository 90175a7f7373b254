package com.welvaren.sdk.base.data;

/**
 * 帐号在游戏中最后一次登录服务器的记录
 */
public class ServerLoginInfo {
    public String suid;
    public String clientId;
    public String serverId;
    public String lastLoginTime;
}
