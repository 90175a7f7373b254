package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.account.UserInfo;

/**
 * 当前登录的帐号和角色（供日志上报读取）
 */
public class LoginInfo {
    public static UserInfo currentUser = null;
    public static String roleLevel = "0";
    public static String roleName = "";
    /** "1"测试服（主帐号），其它为正式服 */
    public static String loginType = "0";
}
