/*
 * Dispatches the login page's switch buttons by type code. Some codes change pages in
 * loginManager. Others start a third-party sign-in through WelvarenSDK, LoginManager2 or
 * startAppleLogin, with action 7 stored before the sign-in starts. Unknown codes do nothing, and
 * every cast of LoginManager.context to Activity requires the context to be an Activity.
 */
package com.welvaren.sdk.base.login;

import android.app.Activity;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.network.NetworkDiagnostic;
import com.vk.sdk.VKSdk;

/**
 * LoginPage 切换按钮处理
 *
 */
class LoginSubmitHandler implements LoginSubmitListener {
    final LoginManager loginManager;
    LoginSubmitHandler(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void doSubmit(final int type) {

        if (type == 1000) {
            loginManager.showTempRegisterPage();
        }
        else if (type == 1005) {
            loginManager.closeDialog();
            if (loginManager.completeCallback != null) {
                loginManager.completeCallback.onCancel();
            }
        }
        else if (type == 1001) {
            // The static action is set before logout and sign-in, and facebookSignIn also receives
            // it as an argument.
            LoginManager.facebookLoginAction = 7;
            WelvarenSDK.getInstance().facebookLogout();
            WelvarenSDK.getInstance().facebookSignIn((Activity) LoginManager.context, LoginManager.facebookLoginAction);
        }
        else if (type == 1002) {
            WelvarenParameters params = new WelvarenParameters();
            LoginManager.appInfo.appendParams(params);
            params.add("tmp_user_name", loginManager.getCurrentUser().username);
            params.add("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
            params.add("bind_tmp_user", "yes");
            String url = SdkConfig.loginBaseUrl + "user/google/login" + "?" + SignUtil.encodeParams(params);

            // 直接调用登录接口
            LoginManager.googleLoginAction = 7;
            WelvarenSDK.getInstance().googleSignOut((Activity) LoginManager.context);
            WelvarenSDK.getInstance().googleSignInAccount((Activity) LoginManager.context);

        }
        else if (type == 1003) {
            // This sign-in goes through LoginManager2, whose static loginAction is set before
            // logout and login.
            LoginManager2.loginAction = 7;
            VKSdk.logout();
            LoginManager2.getInstance().login((Activity) LoginManager.context);
        }
        else if (type == 8) {
            loginManager.showChangeRegionPage();
        }
        else if (type == 1008) {
            loginManager.startAppleLogin(LoginManager.context, 7);
        }
        else if (type == 1004) {
            // 退出第三方帐号并显示默认登录界面
            WelvarenSDK.getInstance().googleSignOut((Activity) LoginManager.context);
            WelvarenSDK.getInstance().facebookLogout();
            loginManager.showLoginView();
        }
        //网络检测界面
        else if(type == 1006){
            NetworkDiagnostic.getInstance().showDialog(LoginManager.context);
        }
    }
}
