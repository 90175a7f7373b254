package com.welvaren.sdk.common.event;

import android.content.Context;

import com.welvaren.sdk.storage.PrefsWriter;

/**
 * 记下角色事件待发送：如新用户的suid记入create_role，创建角色时据此发送AppsFlyer事件
 * （WelvarenMediaAppsflyer.createRoleEvent）
 */
public class RoleEventReporter {
    public static void report(Context context, String event, String suid, boolean pending) {
        PrefsWriter.putBoolean(context, event, suid, pending);
    }
}
