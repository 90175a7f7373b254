package com.lanvelor.fnsdk.core.entity;

/**
 * isSurportFunc用的功能名
 */
public class SsjjFNTag {
    public static final String FUNC_showGameCenter = "showGameCenter";
    public static final String FUNC_switchUser = "switchUser";
    public static final String FUNC_logout = "logout";
    public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
}
