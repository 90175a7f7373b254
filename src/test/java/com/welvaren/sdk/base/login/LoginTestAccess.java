package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.account.UserInfo;

import org.json.JSONObject;

/** The state a finished login leaves in LoginManager (the login issue's job): the user as the server sent it. */
public class LoginTestAccess {
    public static void login(DeviceInfo appInfo, String suid, String token) {
        LoginManager.appInfo = appInfo;
        try {
            LoginManager.currentUser = UserInfo.fromJson(new JSONObject().put("suid", suid).put("access_token", token));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
