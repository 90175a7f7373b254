/*
 * Implements the login page callbacks for a LoginManager: hidden tap and long-press gestures on
 * titles and icons, the social sign-in buttons, the main submit button, and removal of saved
 * users. Submit uses its type argument to choose among showing the agreement, sending a mail,
 * logging in a cached user, password login, registration, and binding to a temporary account. Most
 * shared state is static on LoginManager (context, appInfo, user store, cached user list), while
 * the two gesture counters live on this instance. Apart from the agreement link, each button
 * checks the agreement box before it starts any login. Account flows end by building a LoginTag
 * and passing it to loginWithAccount.
 */
package com.welvaren.sdk.base.login;

import android.app.Activity;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.EventTracker;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.account.UserInfo;
import com.welvaren.sdk.base.network.NetworkDiagnostic;
import com.welvaren.sdk.base.ui.LoginWebDialog;
import com.welvaren.sdk.base.util.MailboxStore;
import com.welvaren.sdk.base.util.MessageUtil;
import com.welvaren.sdk.base.util.StringUtil;
import com.vk.sdk.VKSdk;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class LoginPageActions implements LoginPageCallback {
    /**
     * Counts taps on the login title; onClickTitleReg and onLongClickIconPsw reset it to zero.
     */
    int clickTitleCnt;
    /**
     * Counts long presses on the temp button through onLongClickTemp; onLongClickIconUser acts
     * only when it is exactly 2.
     */
    int longClickTempCnt;
    final LoginManager loginManager;

    LoginPageActions(LoginManager manager) {
        loginManager = manager;
        this.longClickTempCnt = 0;
        this.clickTitleCnt = 0;
    }

    @Override // com.welvaren.sdk.base.login.LoginPageCallback
    public void onLongClickTitle() {
        NetworkDiagnostic.getInstance().showDialog(LoginManager.context);
    }

    @Override // com.welvaren.sdk.base.login.LoginPageCallback
    public void onClickTitleLogin() {
        this.clickTitleCnt++;
        // Every fifth tap calls logLoginInfo, e.g. taps 5, 10 and 15; the counter keeps growing
        // between resets.
        if (this.clickTitleCnt % 5 == 0) {
            this.loginManager.logLoginInfo();
        }
    }

    @Override // com.welvaren.sdk.base.login.LoginPageCallback
    public void onLongClickTitleReg() {
        this.loginManager.showChangeRegionPage();
    }

    @Override // com.welvaren.sdk.base.login.LoginPageCallback
    public void onClickTitleReg() {
        this.clickTitleCnt = 0;
    }

    @Override // com.welvaren.sdk.base.login.LoginPageCallback
    public void onLongClickIconUser() {
        // After exactly two long presses on the temp button, this clears the stored temporary user
        // and shows "ok"; with three or more it does nothing until onLongClickIconPsw resets the
        // count.
        if (this.longClickTempCnt == 2) {
            TempUserManager manager = new TempUserManager(LoginManager.context, null);
            manager.clearTempUser();
            MessageUtil.showShortToast(LoginManager.context, "ok");
        }
        if (this.clickTitleCnt == 3) {
        }
    }

    @Override // com.welvaren.sdk.base.login.LoginPageCallback
    public void onLongClickIconPsw() {
        this.clickTitleCnt = 0;
        this.longClickTempCnt = 0;
    }

    @Override // com.welvaren.sdk.base.login.LoginPageCallback
    public void onClickFBSubmit(LoginView title, int type) {
        // The type argument is not used; once the agreement is checked the view is handed to
        // facebookSignIn2.
        if (!title.isAgreementChecked()) {
            MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u5148\u95b1\u8b80\u6703\u54e1\u898f\u7ae0\u548c\u96b1\u79c1\u5354\u8b70\uff0c\u4e26\u5c07\u5176\u9078\u4e2d"));
        } else {
            this.loginManager.facebookSignIn2(title);
        }
    }

    @Override // com.welvaren.sdk.base.login.LoginPageCallback
    public void onClickTemp(LoginView title) {
        if (!title.isAgreementChecked()) {
            MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u5148\u95b1\u8b80\u6703\u54e1\u898f\u7ae0\u548c\u96b1\u79c1\u5354\u8b70\uff0c\u4e26\u5c07\u5176\u9078\u4e2d"));
        } else {
            this.loginManager.startTempUserLogin();
        }
    }

    @Override // com.welvaren.sdk.base.login.LoginPageCallback
    public void onClickVKSubmit(LoginView title, int type) {
        WelvarenParameters reqParams = new WelvarenParameters();
        LoginManager.appInfo.fillParams(reqParams);
        reqParams.add("bind_tmp_user", "no");
        String url = SdkConfig.apiBaseUrl + "user/vk/login?" + SignUtil.encodeUrl(reqParams);
        // The completion callback is cleared for a user who is not logged in before the agreement
        // check runs, so it is cleared even when the click is then rejected.
        if (!this.loginManager.isLoggedIn()) {
            this.loginManager.completeCallback = null;
        }
        if (!title.isAgreementChecked()) {
            MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u5148\u95b1\u8b80\u6703\u54e1\u898f\u7ae0\u548c\u96b1\u79c1\u5354\u8b70\uff0c\u4e26\u5c07\u5176\u9078\u4e2d"));
            return;
        }
        // Action code 14 goes into the static field on LoginManager2, VK is logged out, and then
        // its login starts; LoginManager.context must be an Activity or the cast throws.
        LoginManager2.loginAction = 14;
        VKSdk.logout();
        LoginManager2.getInstance().login((Activity) LoginManager.context);
    }

    @Override // com.welvaren.sdk.base.login.LoginPageCallback
    public void onClickGSubmit(LoginView title, int type) {
        // Tracked before any check, so rejected clicks are counted too.
        EventTracker.track(LoginManager.context, "login_100", "login_G_btn_clicked", "");
        WelvarenParameters reqParams = new WelvarenParameters();
        LoginManager.appInfo.fillParams(reqParams);
        reqParams.add("bind_tmp_user", "no");
        String url = SdkConfig.apiBaseUrl + "user/google/login?" + SignUtil.encodeUrl(reqParams);
        if (!this.loginManager.isLoggedIn()) {
            this.loginManager.completeCallback = null;
        }
        if (!title.isAgreementChecked()) {
            MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u5148\u95b1\u8b80\u6703\u54e1\u898f\u7ae0\u548c\u96b1\u79c1\u5354\u8b70\uff0c\u4e26\u5c07\u5176\u9078\u4e2d"));
            return;
        }
        // Code 15 is stored in the static googleLoginAction before googleSignInAccount starts.
        LoginManager.googleLoginAction = 15;
        WelvarenSDK.getInstance().googleSignInAccount((Activity) LoginManager.context);
    }

    @Override // com.welvaren.sdk.base.login.LoginPageCallback
    public void onClickAppleSubmit(LoginView title, int type) {
        if (!title.isAgreementChecked()) {
            MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u5148\u95b1\u8b80\u6703\u54e1\u898f\u7ae0\u548c\u96b1\u79c1\u5354\u8b70\uff0c\u4e26\u5c07\u5176\u9078\u4e2d"));
        } else {
            // The Apple flow receives its code 17 as an argument rather than through a static
            // field.
            this.loginManager.startAppleLogin(LoginManager.context, 17);
        }
    }

    @Override // com.welvaren.sdk.base.login.LoginPageCallback
    public void onLongClickSubmit() {
    }

    @Override // com.welvaren.sdk.base.login.LoginPageCallback
    public void onClickSubmit(LoginView title, int type, String username, String password) {
        LoginTag loginTag = null;
        // The type is stored in loginRetryCount before any validation, so rejected clicks also
        // overwrite it.
        this.loginManager.loginRetryCount = type;
        // Type 12 only opens the agreement page and skips the checkbox; every other type needs the
        // checkbox.
        if (type == 12) {
            String url = SdkConfig.webBaseUrl + "user/aggreement";
            if (WelvarenSDK.getDomainType() == 3) {
                url = "https://privacy.publisher.example/";
            }
            new LoginWebDialog(LoginManager.context, url, null).show("PROTOCOL", StringResources.localize("Acme\u670d\u52d9\u898f\u7ae0"));
        } else if (!title.isAgreementChecked()) {
            MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u5148\u95b1\u8b80\u6703\u54e1\u898f\u7ae0\u548c\u96b1\u79c1\u5354\u8b70\uff0c\u4e26\u5c07\u5176\u9078\u4e2d"));
        } else if (type == 9) {
            EventTracker.track(LoginManager.context, "pwd_03", "pwd_send_btn_clicked", "");
            if (StringUtil.isEmpty(username)) {
                MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u8f38\u5165Acme\u624b\u904a\u6703\u54e1\u8cec\u865f"));
                title.userInput.editText.requestFocus();
                return;
            }
            this.loginManager.showLoadingMessage(StringResources.localize("\u6b63\u5728\u767c\u9001\u4fe1\u4ef6"));
            new LoginManager.SendEmailTask(this.loginManager).execute(username);
        } else if (type == 10) {
            this.loginManager.showLoadingMessage(StringResources.localize("\u6b63\u5728\u91cd\u767c\u4fe1\u4ef6"));
            EventTracker.track(LoginManager.context, "pwd_09", "pwd_hint_resend_btn_clicked", "");
            new LoginManager.SendEmailTask(this.loginManager).execute(LoginManager.regEmail);
        } else if (StringUtil.isEmpty(username)) {
            MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u8f38\u5165\u7528\u6236\u540d\u6216\u90f5\u7bb1"));
            title.userInput.editText.requestFocus();
        } else if (type == 3) {
            // If the name is not in cachedUserList, both fields are cleared so the user has to
            // type again.
            UserInfo loginUser = UserListUtil.findByName(LoginManager.cachedUserList, username);
            if (loginUser == null) {
                MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u91cd\u65b0\u767b\u5165"));
                title.userInput.editText.setText("");
                title.passwordInput.editText.setText("");
                return;
            }
            this.loginManager.loginWithCacheUser(loginUser, false);
        } else if (StringUtil.isEmpty(password)) {
            MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u8f38\u5165\u5bc6\u78bc"));
            title.passwordInput.editText.requestFocus();
        } else if (!this.loginManager.isValidLength(password)) {
            if (LoginManager.currentViewType == 4) {
                EventTracker.track(LoginManager.context, "reg_30", "reg_name_check_psw_failed", "");
            } else {
                EventTracker.track(LoginManager.context, "login_03", "login_check_psw_failed", "");
            }
            MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u8f38\u51656-32\u4f4d\u5bc6\u78bc"));
            title.passwordInput.editText.requestFocus();
        } else {
            this.loginManager.hideKeyboard(title.passwordInput.editText);
            // Maps type to tag action: 4 gives 4, 7 gives 7, 8 gives 8, and any other type gives
            // 1, e.g. type 5 becomes a plain login with action 1.
            LoginTag tag = new LoginTag(this.loginManager);
            tag.name = username;
            tag.psw = password;
            String loadingMsg;
            if (type == 4) {
                EventTracker.track(LoginManager.context, "reg_33", "reg_name_click_submit", "");
                tag.action = 4;
                loadingMsg = StringResources.localize("\u8a3b\u518a\u4e2d...");
                loginTag = tag;
            } else if (type != 7 && type != 8) {
                tag.action = 1;
                loadingMsg = StringResources.localize("\u767b\u5165\u4e2d...");
                loginTag = tag;
            } else {
                tag.action = type == 7 ? 7 : 8;
                loadingMsg = type == 7
                        ? StringResources.localize("\u767b\u9304\u4e26\u7d81\u5b9a\u4e2d...")
                        : StringResources.localize("\u8a3b\u518a\u4e26\u7d81\u5b9a\u4e2d...");
                // Binding types need a valid current user that is temporary; otherwise a toast
                // shows and both loadingMsg and loginTag stay null. When binding goes ahead, the
                // user's username and suid are copied into the tag with need_bind "1".
                if (!this.loginManager.getCurrentUser().isValid()) {
                    MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8acb\u5148\u767b\u9304"));
                    loadingMsg = null;
                } else if (!this.loginManager.getCurrentUser().isTmpAccount()) {
                    MessageUtil.showShortToast(LoginManager.context, StringResources.localize("\u8a72\u8cec\u865f\u7121\u9700\u7d81\u5b9a"));
                    loadingMsg = null;
                } else {
                    tag.game_user = this.loginManager.getCurrentUser().username;
                    tag.need_bind = "1";
                    tag.game_bind_suid = this.loginManager.getCurrentUser().suid;
                    loginTag = tag;
                }
            }
            // loadingMsg and loginTag are null together only in the rejected binding cases, so the
            // loading message never shows without a login request.
            if (loadingMsg != null) {
                this.loginManager.showLoadingMessage(loadingMsg);
            }
            if (loginTag != null) {
                this.loginManager.loginWithAccount(loginTag);
            }
        }
    }

    @Override // com.welvaren.sdk.base.login.LoginPageCallback
    public void onClickReg(LoginView view) {
        // View type 8 opens the temporary register page, 7 goes back to cached login, and any
        // other type opens the normal register page.
        if (view.getViewType() == 8) {
            this.loginManager.showTempRegisterPage();
        } else if (view.getViewType() == 7) {
            this.loginManager.loginWithCache();
        } else {
            this.loginManager.showRegisterPage();
        }
    }

    @Override // com.welvaren.sdk.base.login.LoginPageCallback
    public ArrayList onGetUserList(LoginView view) {
        return this.loginManager.getUserList();
    }

    /**
     * Chooses a mailbox web page for the username's mail domain and opens it in a LoginWebDialog.
     * If the stored JSON does not parse, mailUrl keeps the default set at the top.
     */
    public void onEnterMailBox(LoginView view, String username, int loginType) {
        EventTracker.track(LoginManager.context, "pwd_08", "pwd_hint_login_email_btn_clicked", "");
        MailboxStore mailboxStore = new MailboxStore(LoginManager.context);
        String emailDomain = "126.com";
        String usernameDomain = "";
        String mailUrl = "http://www.126.com/";
        String domainsStr = mailboxStore.readPref(LoginManager.context, LoginManager.mailDomainsKey);
        try {
            JSONObject mailDomains = new JSONObject(domainsStr);
            if (!"".equals(username) && username != null && username.contains("@")) {
                usernameDomain = username.split("@", -1)[1];
            }
            // A direct match in the stored domain map wins; otherwise the value of the first key
            // in the stored hosts map is used, with ${query_word} replaced by the domain.
            if (mailDomains.has(usernameDomain)) {
                mailUrl = mailDomains.getString(usernameDomain);
            } else {
                JSONObject mailHosts = new JSONObject(mailboxStore.readPref(LoginManager.context, LoginManager.mailHostsKey));
                if (mailHosts != null) {
                    mailUrl = mailHosts.getString((String) mailHosts.keys().next());
                    mailUrl = mailUrl.replace("${query_word}", usernameDomain);
                } else {
                    mailUrl = "http://www." + emailDomain + "/";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("mailurl: " + mailUrl);
        new LoginWebDialog(LoginManager.context, mailUrl, new LoginWelvarenDialogListenerImpl(this.loginManager)).show("", StringResources.localize("\u4fe1\u7bb1\u767b\u9304"));
    }

    @Override // com.welvaren.sdk.base.login.LoginPageCallback
    public void onDeleteUser(LoginView view, UserInfo userInfo) {
        // The loaded flag is cleared even when userInfo is null.
        this.loginManager.userListLoaded = false;
        if (userInfo != null) {
            LoginManager.userStore.removeUser(userInfo);
            UserInfo currUser = LoginManager.userStore.getUser(UserListUtil.lastUserKey);
            // The suid is turned into a string so it can be compared case-insensitively; if the
            // removed user is the saved last user, that entry is saved as null.
            String userSuid = "" + userInfo.suid;
            if (currUser != null && userSuid.equalsIgnoreCase(currUser.suid)) {
                LoginManager.userStore.saveUser((UserInfo) null, UserListUtil.lastUserKey);
            }
        }
    }

    public void onLongClickTemp() {
        // Feeds the exact-count check in onLongClickIconUser.
        this.longClickTempCnt++;
    }

    public void onClickUser(LoginView view, UserInfo userInfo) {
    }
}
