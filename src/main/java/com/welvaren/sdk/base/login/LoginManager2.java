package com.welvaren.sdk.base.login;

import android.app.Activity;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.social.vk.VKInvite;
import com.welvaren.sdk.base.social.vk.VKShare;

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
        if (token != null && WelvarenSDK.mVKLoginForSocial) {
            afterSocialLogin();
        } else if (token != null) {
            LoginManager.getInstance().loginWithVk(loginAction, token.accessToken, token.secret, token.userId);
        }
    }

    /** VK授权是为了分享、好友、加群时，授权后继续该操作 */
    private void afterSocialLogin() {
        WelvarenSDK.mVKLoginForSocial = false;
        if (loginForFriendsInstall) {
            loginForFriendsInstall = false;
            VKInvite.getInstance().getFriendsInstallAfterLogin();
        } else if (loginForFriendsUnInstall) {
            loginForFriendsUnInstall = false;
            VKInvite.getInstance().getFriendsUnInstallAfterLogin();
        } else if (loginForUserInfo) {
            loginForUserInfo = false;
            VKInvite.getInstance().getVKUserInfoAfterLogin();
        } else if (loginForJoinGroup) {
            loginForJoinGroup = false;
            VKInvite.getInstance().startJoin();
        } else if (promotionShare) {
            promotionShare = false;
            VKShare.getInstance().startVKShareWithPromotion();
        } else if (shareWithUrl) {
            shareWithUrl = false;
            VKShare.getInstance().startVKShare();
        }
    }
}
