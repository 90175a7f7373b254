package com.welvaren.sdk.base.login;

public class LoginConstants {
    /** 没有角色时上报的角色名 */
    public static final String defaultRoleName = "";
}
