package com.welvaren.sdk.base.push;

/**
 * 推送注册id（FCM token），没有时推送不可用
 */
public class ThirdPartyId {
    private static String id;

    public static String getId() {
        return id;
    }

    public static boolean isEnabled() {
        return id != null && id.length() > 0;
    }

    public static boolean isAvailable() {
        return isEnabled();
    }
}
