package com.dorrolin.shihun.game;

import android.app.Activity;
import android.util.Log;

/**
 * 引擎与渠道平台之间的静态桥接：引擎通过JNI调用这里的静态方法访问渠道SDK，
 * 渠道SDK的结果也经由这里在游戏线程上回调给引擎。
 */
public class JniProxy {
    private static final String TAG = "JniProxy";

    public static Activity currentActivity = null;
    public static boolean usePlatformExit = false;

    // 最近一次登录状态（ChannelPlatformConstant.LOGIN_STATUS_*），引擎可直接读取
    public static int loginStatus = ChannelPlatformConstant.LOGIN_STATUS_LOGOUT;

    private static ChannelPlatformInterface m_platform = null;

    public static void initialize(Activity app, ChannelPlatformInterface platform) {
        currentActivity = app;
        m_platform = platform;
    }

    //////////////////////////////////////////////////////////////////////////
    // SDK -> 引擎（在游戏线程上执行）
    //////////////////////////////////////////////////////////////////////////
    public static void PaySuc(final String sn, final int payState) {
        GameApp.mView.gameThreadQueueEvent(new Runnable() {
            @Override
            public void run() {
                GameJNILib.OnPaySuc(sn, payState);
            }
        });
    }

    public static void PayParam(final String param, final String sn) {
        GameApp.mView.gameThreadQueueEvent(new Runnable() {
            @Override
            public void run() {
                GameJNILib.OnPayParam(param, sn);
            }
        });
    }

    public static void onLogined(int status) {
        // GameJNILib 没有对应渠道登录结果的native接口，引擎通过 isLogined/getUserID/getSessionId 获取登录信息
        Log.d(TAG, "onLogined status: " + status);
        loginStatus = status;
    }

    public static void onLogout() {
        Log.d(TAG, "onLogout");
        loginStatus = ChannelPlatformConstant.LOGIN_STATUS_LOGOUT;
    }

    //////////////////////////////////////////////////////////////////////////
    // 引擎 -> 渠道平台
    //////////////////////////////////////////////////////////////////////////
    public static String getPlatformID() {
        String platformID = (m_platform != null) ? m_platform.getPlatformID() : null;
        return (platformID != null) ? platformID : "";
    }

    public static void postinitializeGame() { m_platform.postinitializeGame(); }

    public static String getChannelID() { return m_platform.getChannelID(); }

    public static int getPlatformName() { return m_platform.getPlatformName(); }

    public static boolean supportFeature(int featureID) { return m_platform.supportFeature(featureID); }

    public static boolean showExitScreen() { return m_platform.showExitScreen(); }

    public static void showPauseScreen() { m_platform.showPauseScreen(); }

    public static String getSDKVersion() { return m_platform.getSDKVersion(); }

    public static String getUserID() { return m_platform.getUserID(); }

    public static String getUserName() { return m_platform.getUserName(); }

    public static String getSessionId() { return m_platform.getSessionId(); }

    public static void submitExtendDataToSDK(int roleID, String roleName, int roleLevel, int serverID, String serverName) { m_platform.submitExtendDataToSDK(roleID, roleName, roleLevel, serverID, serverName); }

    public static void setValues(String values) { m_platform.setValues(values); }

    public static void loginQQorWeixin(int authorization) { m_platform.loginQQorWeixin(authorization); }

    public static boolean isLogined() { return m_platform.isLogined(); }

    public static void enterService(String serviceName, String roleID, String roleName) { m_platform.enterService(serviceName, roleID, roleName); }

    public static void release() { m_platform.release(); }

    public static void enterPlatformForum() { m_platform.enterPlatformForum(); }

    public static void logoutPlatform() { m_platform.logoutPlatform(); }

    public static String getPlatformForumName() { return m_platform.getPlatformForumName(); }

    public static boolean hasPlatformForum() { return m_platform.hasPlatformForum(); }

    public static String getPlatformCenterName() { return m_platform.getPlatformCenterName(); }

    public static boolean hasPlatformCenter() { return m_platform.hasPlatformCenter(); }

    public static void enterPlatformCenter() { m_platform.enterPlatformCenter(); }

    public static String getPlatformFeedbackName() { return m_platform.getPlatformFeedbackName(); }

    public static boolean hasFeedback() { return m_platform.hasFeedback(); }

    public static void enterPlatformFeedback() { m_platform.enterPlatformFeedback(); }

    public static void changeAccount() { m_platform.changeAccount(); }

    public static void login(String extern) { m_platform.login(extern); }

    public static String getPlatformHockeyAppID() { return m_platform.getPlatformHockeyAppID(); }

    public static boolean isGuest() { return m_platform.isGuest(); }

    public static int purchase(String orderNo, int itemId, String itemName, int itemNum, float price, int serviceID, String payType, String roleName, String roleID, String rate, int roleLevel) { return m_platform.purchase(orderNo, itemId, itemName, itemNum, price, serviceID, payType, roleName, roleID, rate, roleLevel); }

    public static void guestRegister() { m_platform.guestRegister(); }

    public static void loginGameCallback() { m_platform.loginGameCallback(); }
}
