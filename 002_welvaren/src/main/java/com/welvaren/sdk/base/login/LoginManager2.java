package com.welvaren.sdk.base.login;

import android.app.Activity;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;

/**
 * VK登录：VK授权后用其access token登录（LoginManager.loginWithVk）
 */
public class LoginManager2 {
    /** 登录结果的用途：14登录，7绑定游客帐号 */
    public static int loginAction = 14;
    public static boolean loginForFriendsInstall = false;
    public static boolean loginForFriendsUnInstall = false;
    public static boolean loginForUserInfo = false;
    public static boolean loginForJoinGroup = false;
    public static boolean promotionShare = false;
    public static boolean shareWithUrl = false;

    private static LoginManager2 instance;

    public static LoginManager2 getInstance() {
        if (instance == null) {
            instance = new LoginManager2();
        }
        return instance;
    }

    public void login(Activity activity) {
        startLogin(activity);
    }

    public void startLogin(Activity activity) {
        VKSdk.login(activity, "friends", "photos", "wall");
        VKAccessToken token = VKAccessToken.currentToken();
        if (token != null) {
            LoginManager.getInstance().loginWithVk(loginAction, token.accessToken, token.secret, token.userId);
        }
    }
}
