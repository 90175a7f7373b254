package com.welvaren.sdk;

import android.app.Activity;
import android.content.Context;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welvaren.config.SdkCfgParamCenter;
import com.welvaren.config.SsjjConfig;
import com.welvaren.net.Welvaren;
import com.welvaren.sdk.base.account.UserInfo;
import com.welvaren.sdk.base.data.BaseConfig;
import com.welvaren.sdk.base.login.LoginManager;

import java.util.Arrays;

/**
 * SDK核心状态：版本、地区、游戏的clientId/clientKey，由Welvaren.init设置
 */
public class WelvarenSDK {

    public static final String SDK_VERSION = "3.7.2.0";

    /** 登录接口的调用记录标签 */
    public static final String TAG_LOGIN = "login";

    /** 地区："4"港台，"7"俄罗斯，空为亚欧非 */
    public static String mRegion = "";

    public static String mClientId = "";
    public static String mClientKey = "";

    /** VK登录是为社交功能（邀请、分享、加群）发起的 */
    public static boolean mVKLoginForSocial = false;

    private static WelvarenSDK instance;

    private WelvarenSDK() {
    }

    public static synchronized WelvarenSDK getInstance() {
        if (instance == null) {
            instance = new WelvarenSDK();
        }
        return instance;
    }

    /**
     * 域名类型：1主域名，0备用域名，3特殊发行
     */
    public static int getDomainType() {
        return SdkCfgParamCenter.getDomainType();
    }

    /**
     * SDK销毁（宿主的onDestroy动作）：同Welvaren.onDestroy，停止数据日志
     */
    public void onDestroy() {
        Welvaren.getInstance().onDestroy();
    }

    // ============ login ============

    /**
     * Facebook登录，登录界面经fbCallbackManager回调取得token后用它登录（LoginManager.loginWithFacebook）
     * @param action 11登录，7绑定游客帐号
     */
    public void facebookSignIn(Activity activity, final int action) {
        com.facebook.login.LoginManager.getInstance().registerCallback(Welvaren.getInstance().fbCallbackManager,
                new FacebookCallback<LoginResult>() {
                    public void onSuccess(LoginResult result) {
                        LoginManager.getInstance().loginWithFacebook(action, result.getAccessToken().getToken());
                    }

                    public void onCancel() {
                    }

                    public void onError(FacebookException error) {
                    }
                });
        com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(activity,
                Arrays.asList("public_profile"));
    }

    public void facebookLogout() {
        com.facebook.login.LoginManager.getInstance().logOut();
    }

    public void googleSignOut(Activity activity) {
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }

    /**
     * Google登录，取得id token后用它登录（LoginManager.loginWithGoogle，action为LoginManager.googleLoginAction）
     */
    public void googleSignInAccount(Activity activity) {
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).silentSignIn()
                .addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            LoginManager.getInstance().loginWithGoogle(LoginManager.googleLoginAction,
                                    task.getResult().getIdToken());
                        }
                    }
                });
    }

    /**
     * 登录成功后保存当前用户名（ssjj_info/userName_&lt;type&gt;，Welvaren.getUserName读取）
     */
    public void updateUserInfoToAssistant() {
        UserInfo user = LoginManager.getInstance().getCurrentUser();
        if (BaseConfig.appContext != null && user.isValid()) {
            int type = user.isTmpAccount() ? SsjjConfig.LOGIN_TYPE_TEMP : SsjjConfig.LOGIN_TYPE_NORMAL;
            BaseConfig.appContext.getSharedPreferences("ssjj_info", Context.MODE_PRIVATE).edit()
                    .putString("userName_" + type, user.username).apply();
        }
    }

    /** 打开登录界面前的事件记录 */
    public void activityBeforeLoginUILog(Context context) {
        EventTracker.track(context, "login_01", "login_ui_before_show", "");
    }
}
