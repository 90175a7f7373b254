package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.account.UserInfo;

/**
 * 当前登录与角色信息，随日志上报
 */
public class LoginInfo {
    /** "1"为测试登录，日志发往测试地址 */
    public static String loginType = "";
    public static UserInfo currentUser = null;
    public static String roleLevel = "";
    public static String roleName = "";
}
