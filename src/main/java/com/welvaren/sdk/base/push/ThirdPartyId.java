package com.welvaren.sdk.base.push;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * 推送注册id（FCM token），没有时推送不可用
 */
public class ThirdPartyId {

    public static String getId() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    public static boolean isEnabled() {
        String id = getId();
        return id != null && id.length() > 0;
    }

    public static boolean isAvailable() {
        return isEnabled();
    }
}
