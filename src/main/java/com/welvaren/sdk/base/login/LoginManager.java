/*
 * Runs the SDK login dialog as a singleton. It builds a dialog whose card holds a page container
 * plus an overlay with a banner and bottom bar. From cached users it picks auto-login, a
 * third-party sign-in, a temp-account login or the manual form, then posts login, register or
 * token requests over HTTP. A validated user is stored, reported to analytics and handed to the
 * caller as a Bundle. Pages form a back-stack through setPreviousPage/getPreviousPage and slide in
 * 250 ms animations. Most state is static, so every entry point closes the old dialog and calls
 * initLoginView before showing pages.
 */
package com.welvaren.sdk.base.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.facebook.AccessToken;
import com.welvaren.net.DebugUtil;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenLogoutListener;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.net.WelvarenUtil;
import com.welvaren.sdk.ApiTracker;
import com.welvaren.sdk.EventTracker;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.advertising.WelvarenAdManager;
import com.welvaren.sdk.base.data.BaseConfig;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.data.GameInfoStore;
import com.welvaren.sdk.base.data.ServerLoginInfo;
import com.welvaren.sdk.base.data.ServerRecordDb;
import com.welvaren.sdk.base.account.UserInfo;
import com.welvaren.sdk.base.login.changeregion.RegionChangeView;
import com.welvaren.sdk.base.login.limit.AccountLimit;
import com.welvaren.sdk.base.login.limit.LimitScene;
import com.welvaren.sdk.base.push.PushManager;
import com.welvaren.sdk.base.push.ThirdPartyId;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.LoginWebDialog;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.util.MessageUtil;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.sdk.common.event.RoleEventReporter;
import com.welvaren.sdk.common.log.LogUtil;
import com.welvaren.sdk.common.ui.ToastUtil;
import com.welvaren.sdk.event.GameEventReporter;
import com.welvaren.sdk.event.WelvarenFirebaseAnalytics;
import com.welvaren.sdk.event.WelvarenMediaAppsflyer;
import com.welvaren.sdk.event.ThirdEventReporter;
import com.welvaren.sdk.log.SdkLog;
import com.welvaren.sdk.pay.PayConfig;
import com.welvaren.xutils.HttpClient;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.HttpCacheConfig;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod2;
import com.vk.sdk.VKSdk;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Reached only through getInstance; static fields hold the context, dialog, stores and current
 * user, while instance fields hold the page views that resetViews drops and initLayout rebuilds.
 */
public class LoginManager {
    //添加一个参数，用于控制是否显示所有的登录界面
    public static boolean showAllLoginTypes = true;
    public static boolean isFirstLoginSwitch = false;
    public static boolean vkEnabled = true;
    /**
     * Set true by chooseLoginFlow only when the last saved user has a usable auto token; while
     * true, onAutoLoginFailed skips its error toast.
     */
    public static boolean autoLoginInProgress = false;
    public static boolean isLoggingOut = false;
    /**
     * Action codes remembered so the sign-in result can be matched to the flow that started it;
     * this class sets 15 for Google and 11 for Facebook.
     */
    public static int googleLoginAction = 0;
    public static int facebookLoginAction = 0;
    /**
     * Set by startAppleLogin before the web dialog opens, since the token arrives later through a
     * separate callback.
     */
    static int appleLoginAction = 0;
    public static String APPLE_AUTH_URL = "https://appleid.apple.com/auth/authorize";
    static String CONFIG_VERSION_KEY = "config_version";
    static String CONFIG_GLOBAL_KEY = "config_global";
    static String CONFIG_MAILINFO_KEY = "config_mailinfo";
    static String mailDomainsKey = "mail_domains";
    static String mailHostsKey = "mail_hosts";
    /**
     * Type of the page last shown: 1 login form, 4 register, 7 bind login, 8 temp register or temp
     * bind, 10 email sent, or whatever viewType showAccountList received.
     */
    public static int currentViewType = 0;
    static int loginState = 0;
    static final String TAG = LoginManager.class.getSimpleName();
    private static LoginManager instance = null;
    /**
     * Nulled by closeDialog and recreated by initLoginView, so it is non-null only between those
     * calls.
     */
    static Dialog loginDialog = null;
    static Context context = null;
    public static DeviceInfo appInfo = null;
    static UserInfo currentUser = null;
    static UserStore userStore = null;
    /**
     * Filled lazily by getUserList and cleared by resetViews together with userListLoaded.
     */
    static ArrayList cachedUserList = null;
    /**
     * Set by SendEmailTask on success and shown in the email-sent page text.
     */
    public static String regEmail = "";
    //标识帐号，以便显示密码格式错误的文案
    static String INVALID_TOKEN = "invalid_token";
    private static String USER_STAT_PREFS = "user_stat";
    protected static String KEY_LOGIN_COUNT = "login_count";
    protected static String KEY_LOGIN_EVER = "login_ever";
    protected static String FB_STATE_PREFS = "fb_state";
    protected static String KEY_FB_TOKEN = "fb_tk";

    getGameConfigTask gameConfigTask;
    private GradientDrawable topLineDrawable;

    /**
     * Button codes compared in thirdPartyLogin; only the Facebook, Google and VK codes start a
     * sign-in there.
     */
    private final int LOGIN_BUTTON_ACCOUNT = 2002;
    private final int LOGIN_BUTTON_FACEBOOK = 2003;
    private final int LOGIN_BUTTON_GOOGLE = 2004;
    private final int LOGIN_BUTTON_VK = 2005;

    /**
     * 1 while the login flow runs, 2 for bind login, 3 for temp register or binding a temp user.
     */
    int loginFlow = 0;

    String loginFailedMessage = "登入失敗，請重新登入";

    /**
     * Cleared by chooseLoginFlow whenever a primary cached user exists.
     */
    UserInfo pendingUser = null;

    /**
     * Root card content; it holds pageContainer, overlayFrame and the top line, and sits inside
     * cardFrame.
     */
    FrameLayout loginRootFrame = null;
    private ViewGroup dialogContentView = null;
    private FrameLayout overlayFrame = null;
    FrameLayout pageContainer = null;
    FrameLayout cardFrame = null;
    /**
     * Head of the page back-stack; each page links to the one shown before it.
     */
    Page currentPage = null;
    LoginView loginPage = null;
    private LoginView registerPage = null;
    private LoginView secondaryLoginPage = null;
    private LoginView emailSentPage = null;
    private AccountListPage accountListPage = null;
    private LoginSession loginSession = null;
    NoticePage noticePage = null;
    private AutoLoginPage autoLoginPage = null;
    private ThirdPartyLoginDialog thirdPartyDialog = null;
    private WelcomeBackDialog welcomeBackPage = null;
    private LoginView bindLoginPage = null;
    private LoginView tempRegisterPage = null;
    private TempBindView tempBindPage = null;
    BannerPage bannerPage = null;
    private BottomBarPage bottomBarPage = null;
    /**
     * Volatile because HTTP callbacks and the UI thread both read and replace these.
     */
    volatile WelvarenDialogListener loginListener = null;
    volatile CancelCallback completeCallback = null;
    int retryLimit = 9;
    int loginRetryCount = 0;
    CaptchaDialog captchaDialog = null;
    private RegionChangeView changeRegionPage = null;
    /**
     * Times of the last login and bind starts, used for the two-second guards in login and
     * bindLogin.
     */
    private long lastLoginShowTime = 0L;
    private long lastBindShowTime = 0L;
    private TopLineView topLineView = null;
    /**
     * isErrorShown is set by cancelAutoLogin and cleared by showAutoLoginPage; together with
     * isAnimating it makes the back key do nothing.
     */
    boolean isErrorShown = false;
    boolean isAnimating = false;
    long pageSwitchTime = 0L;

    //返回键处理流程
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                // Swallowed rather than ignored, so the dialog does not treat back as a cancel
                // mid-animation or after auto-login was cancelled.
                if (isAnimating || isErrorShown) {
                    return true;
                }
                // Pops one page; when there is no previous page the dialog is closed instead.
                if (!showPage(true)) {
                    closeDialog();
                }
                return true;
            }
            return false;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
        }
    };

    TempUserManager tempUserManager = null;

    /**
     * Shared by every LoginView page; form submits go to loginWithAccount and third-party buttons
     * to thirdPartyLogin.
     */
    private LoginPageListener loginPageListener = new LoginPageListener() {
        public void onLogin(LoginTag tag) {
            loginWithAccount(tag);
        }

        public void onThirdPartyLogin(int type) {
            thirdPartyLogin(type);
        }

        public void onBack() {
            showPage(true);
        }
    };

    private TempBindListener tempBindListener = new TempBindListener() {
        public void onBack() {
            showPage(true);
        }
    };

    private ThirdPartyDialogListener thirdPartyDialogListener = new ThirdPartyDialogListener() {
        public void onLoginClick(int type) {
            thirdPartyLogin(type);
        }
    };

    private WelcomeBackListener welcomeBackListener = new WelcomeBackListener() {
        public void onBindClick(int type) {
            thirdPartyLogin(type);
        }
    };

    /**
     * Read from the static context when the singleton is created; logLoginInfo prints its fields.
     */
    DeviceInfo localDeviceInfo = DeviceInfo.getInstance(context);
    boolean userListLoaded = false;

    /**
     * Picking a cached account logs in with its auto token behind the loading banner, not the
     * auto-login page.
     */
    private AccountListListener accountListListener = new AccountListListener() {
        public void onUserSelected(UserInfo user) {
            loginWithCacheUser(user, false);
        }
    };

    /**
     * Switching account from elsewhere drops back to the login form.
     */
    private AccountSwitchListener accountSwitchListener = new AccountSwitchListener() {
        public void onSwitchAccount() {
            showLoginView();
        }
    };

    private boolean isAutoLoginStarted = false;

    /**
     * Private so getInstance is the only way to obtain the manager.
     */
    private LoginManager() {
        loginState = 0;
    }

    /**
     * 返回上一页
     */
    final boolean loginWithCache() {
        return showPage(true);
    }

    /**
     * Same as showLoginView's full mode except the back button is hidden, for callers where the
     * form is the first page.
     */
    final void showAccountLoginPage() {
        currentViewType = 1;
        if (loginPage == null) {
            loginPage = new LoginView(context, cardFrame);
            loginPage.setListener(loginPageListener);
            loginPage.setViewType(1);
        }
        // The view type is reapplied every time because the same view object is reused across
        // calls.
        loginPage.setViewType(1);
        loginPage.reset();
        loginPage.showBackButton(false);
        showPage((Page) loginPage);
    }

    /**
     * Reuses one register view for the lifetime of the built layout; resetViews drops it.
     */
    final void showRegisterPage() {
        currentViewType = 4;
        EventTracker.track(context, "reg_28", "reg_show_name_reg", "");
        if (registerPage == null) {
            registerPage = new LoginView(context, cardFrame);
            registerPage.setListener(loginPageListener);
            registerPage.setViewType(4);
        }
        showPage((Page) registerPage);
    }

    final void showEmailSentPage() {
        currentViewType = 10;
        if (emailSentPage == null) {
            emailSentPage = new LoginView(context, cardFrame);
            emailSentPage.setViewType(10);
            emailSentPage.setListener(loginPageListener);
        }
        // The message embeds regEmail, so it must be set before this call, as SendEmailTask does.
        emailSentPage.messageText.setText("\u4fe1\u4ef6\u5df2\u7d93\u5bc4\u81f3" + regEmail
                + "\uff0c\u8acb\u767b\u9304email\u4fe1\u7bb1\uff0c\u6309\u7167\u4fe1\u4ef6\u5167\u7684\u63d0\u793a\u91cd\u7f6e\u60a8\u7684\u5bc6\u78bc\u3002");
        showPage((Page) emailSentPage);
    }

    final void showBindLoginPage() {
        currentViewType = 7;
        if (bindLoginPage == null) {
            bindLoginPage = new BindPage(context, cardFrame);
            bindLoginPage.setListener(loginPageListener);
            bindLoginPage.setViewType(7);
        }
        showPage((Page) bindLoginPage);
    }

    /**
     * Always builds a new RegPage so nothing typed in a previous attempt carries over.
     */
    final void showTempRegisterPage() {
        currentViewType = 8;
        if (tempRegisterPage != null) {
            tempRegisterPage = null;
        }
        tempRegisterPage = new RegPage(context, cardFrame);
        tempRegisterPage.setListener(loginPageListener);
        tempRegisterPage.setViewType(8);
        showPage((Page) tempRegisterPage);
    }

    /**
     * Rebuilt on each call; the listener receives this manager so a region choice can act on the
     * flow.
     */
    final void showChangeRegionPage() {
        currentViewType = ViewType.CHANGE_REGION;
        if (changeRegionPage != null) {
            changeRegionPage = null;
        }
        changeRegionPage = new RegionChangeView(context);
        changeRegionPage.setListener(new RegionSelectListener(this));
        showPage(changeRegionPage);
    }

    /**
     * Rebuilt on each call and shares view type 8 with the temp register page.
     */
    final void showTempBindPage() {
        currentViewType = 8;
        if (tempBindPage != null) {
            tempBindPage = null;
        }
        tempBindPage = new TempBindView(context, cardFrame);
        tempBindPage.setListener(tempBindListener);
        showPage(tempBindPage);
    }

    /**
     * Only LoginView pages have the password field used to find the window token; other page types
     * are left as they are.
     */
    final void hideKeyboardOfCurrentPage() {
        if (currentPage != null && currentPage instanceof LoginView) {
            hideKeyboard(((LoginView) currentPage).passwordField.editText);
            ((LoginView) currentPage).releaseFocus();
        }
    }

    /***
     * 临时用户登录
     */
    final void startTempUserLogin() {
        // Starts a fresh manager each time, so callbacks from an older one are no longer
        // referenced here.
        if (tempUserManager != null) {
            tempUserManager = null;
        }

        if (tempUserManager == null) {
            tempUserManager = new TempUserManager(context, new TempUserCallback() {
                // Generated temp credentials go through the normal account login request, so
                // success ends in the same validation path.
                public void onSuccess(String name, String pwd) {
                    LoginTag tag = new LoginTag();
                    tag.name = name;
                    tag.psw = pwd;
                    loginWithAccount(tag);
                }

                // On failure the user gets the dialog with the manual login form.
                public void onFailed(String msg) {
                    showDialog();
                    showLoginView();
                }
            });
            tempUserManager.start();
        }
    }

    /**
     * 记录账号日志，以用于区分问题
     */
    final void logLoginInfo() {
        // Gathers device and channel details into a header and body, writes them to the log with
        // an empty tag, and shows them in a message dialog.
        String firstLine = "" + localDeviceInfo.headerText;
        String secondLine = "base: " + WelvarenSDK.SDK_VERSION;
        secondLine += "\nclientId: " + localDeviceInfo.clientId;
        secondLine += "\nserverId: " + localDeviceInfo.serverId;
        secondLine += "\nchannel_id: " + localDeviceInfo.channelId;
        secondLine += "\ndid: " + localDeviceInfo.deviceId;
        secondLine += "\nregister: " + localDeviceInfo.registerInfo;
        secondLine += "\nnetworkType: " + localDeviceInfo.networkType;
        secondLine += "\nappVersion: " + localDeviceInfo.appVersion;
        secondLine += "\nosVersion: " + localDeviceInfo.osVersion;
        secondLine += "\n: " + localDeviceInfo.extraInfo;
        secondLine += "\n" + localDeviceInfo.screen;

        Log.i("", firstLine + "\n" + secondLine);

        MessageUtil.showDialog(context, firstLine, secondLine);
    }

    /**
     * 获取缓存的用户列表
     */
    final ArrayList getUserList() {
        // Loads from UserStore once per reset and then returns the cached list. If no store can be
        // built because context is null, the flag stays false and the next call tries again.
        // Exceptions are swallowed, so the result may be null.
        ArrayList list = null;
        try {
            if (!userListLoaded) {
                if ((userStore == null) && (context != null)) {
                    userStore = new UserStore(context);
                }

                if (userStore != null) {
                    cachedUserList = userStore.getUserList();
                    userListLoaded = true;
                }
            }
            list = cachedUserList;
        } catch (Exception e) {
        }

        return list;
    }

    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Keeps maxLength minus one characters and adds "...". With maxLength 15, a 20-character name
     * becomes 14 characters plus "...", 17 in all. message must be non-null, and maxLength 0 would
     * make substring throw.
     */
    private String ellipsize(String message, int maxLength) {
        if (message.length() > maxLength)
            return message.substring(0, maxLength - 1) + "...";
        else
            return message;
    }

    /**
     * 登录成功
     */
    void onLoginSuccess(int action, UserInfo user) {
        // Action 2 is stored in the primary slot and every other action in the secondary slot. The
        // other slot is cleared so only one holds the last user, which chooseLoginFlow reads
        // primary first.
        if (action == 2) {
            userStore.saveUser((UserInfo) null, UserStore.KEY_SECONDARY_USER);
            userStore.saveUser(user, UserStore.KEY_PRIMARY_USER);
            userStore.addUser(user);
        } else {
            userStore.saveUser((UserInfo) null, UserStore.KEY_PRIMARY_USER);
            userStore.saveUser(user, UserStore.KEY_SECONDARY_USER);
            userStore.addUser(user);
        }
        currentUser = user;
        // Copied into LoginInfo so code reading that static sees the same user.
        LoginInfo.currentUser = user;

        // Actions 7 and 8 are the bind flows, so the bound account name is recorded.
        if (action == 7 || action == 8) {
            new BindAccountStore(context).save(user.userName);
        }

        // 更新临时用户标记
        if ("TMP".equals(user.userType) && "1".equals(user.isNewGameUser)) {
            user.isNewTempUser = "1";
        }

        // "0" means an existing game user and only login events fire; any other value fires
        // registration events plus the create_role report.
        if ("0".equals(user.isNewGameUser)) {
            WelvarenMediaAppsflyer.getInstance().loginEvent(context);
            GameEventReporter.getInstance().onLogin(context);
            ThirdEventReporter.getInstance().onLogin();
            WelvarenFirebaseAnalytics.getInstance().logLogin();
        } else {
            WelvarenMediaAppsflyer.getInstance().loginEvent(context);
            WelvarenMediaAppsflyer.getInstance().registerEvent(context);
            WelvarenFirebaseAnalytics.getInstance().logRegister();
            GameEventReporter.getInstance().onRegister(context);
            ThirdEventReporter.getInstance().onRegister();
            RoleEventReporter.report(context, "create_role", user.suid, true);
        }

        // The bundle is built before the mode check; the limited-mode branch below never delivers
        // it.
        final Bundle ret = buildLoginBundle(user);

        // In limited mode a user that is neither a temp (@tmp) nor a Facebook account gets
        // removeBind and the loading banner hidden, with no listener call.
        if (!showAllLoginTypes && user != null && !user.userName.contains("@tmp") && !user.userName.contains("@facebook")) {
            removeBind(user.oauthToken);
            hideLoading();
        } else {
            // The "common" entry is the URL-encoded parameter string from buildLoginParams.
            ret.putString("common", buildLoginParams(currentUser, appInfo));

            // Stored on the manager with ret before branching, because the account-list branch
            // below does not call the listener itself.
            this.completeCallback = new CancelCompleteListener(this, ret);

            // A temp user on a device that has logged in before sees the account list (type 2)
            // instead of finishing; otherwise the result is delivered and the dialog closed.
            if (isLoginEver(context) && user.isTempUser()) {
                showAccountList(2);
            } else {
                saveLoginEver(context, true);
                if (loginListener != null && ret != null) {
                    loginListener.onComplete(ret);
                }
                closeDialog();
            }

            //更新用户信息到assistant
            WelvarenSDK.getInstance().updateUserInfoToAssistant();
            // Push setup runs only for region "4" and only when the push id provider reports it is
            // available.
            if ("4".equals(WelvarenSDK.mRegion) && ThirdPartyId.isAvailable()) {
                PushManager.getInstance().init(context, WelvarenSDK.mRegion, user.suid);
            }

            saveLoginEver(context, true);
            PayConfig.getInstance().requestPayConfig(context);
            LoginSession.init(context);
            LoginSession.start();
            // The cast requires context to be an Activity; a plain Context would throw
            // ClassCastException here and at the other Activity casts.
            WelvarenAdManager.getInstance().init((Activity) context);
        }
    }

    /**
     * Accepts the result as JSON or as a Bundle; with both null it just shows the login form. A
     * Bundle is copied key by key into a map and wrapped in a JSONObject, so both sources parse
     * through UserInfo.fromJson. The parsed user then goes through the account limit check for the
     * LOGIN scene, with action and user handed to LimitCallback.
     */
    void validateLoginResult(final int action, JSONObject stringStrMap, Bundle extraBundle) {
        if (stringStrMap == null && extraBundle == null) {
            showLoginView();
        } else {
            if (stringStrMap == null) {
                HashMap<String, Object> values = new HashMap<String, Object>();
                for (String key : extraBundle.keySet()) {
                    values.put(key, extraBundle.get(key));
                }
                stringStrMap = new JSONObject(values);
            }
            DebugUtil.debug("ssjjSdkLog", "validate values:" + stringStrMap.toString());
            final UserInfo user = UserInfo.fromJson(stringStrMap);

            AccountLimit.requestLimit(context, user.suid, LimitScene.LOGIN, new LimitCallback(this, action, user));
        }
    }

    /**
     * Reads the manifest meta-data flag, defaulting to enabled when absent; a null context leaves
     * vkEnabled unchanged.
     */
    public static void loadVkConfig(Context context) {
        if (context != null) {
            vkEnabled = SignUtil.getMetaBoolean(context, "com.welvaren.vk.enable", true);
        }
    }

    /**
     * Builds the Apple authorize request from the manifest client id and the login server's Apple
     * endpoint as redirect, asking for a code and id_token returned in the fragment, and opens it
     * in a web dialog. Without a client id it only shows a toast.
     */
    void startAppleLogin(Context context, int action) {
        if (context != null) {
            appleLoginAction = action;
            String clientId = SignUtil.getMetaString(context, "com.welvaren.ios.client.id");
            if (TextUtils.isEmpty(clientId)) {
                ToastUtil.show(context,
                        "IOS \u767b\u5f55\u5931\u8d25\uff0c\u8054\u7cfbExampleTech\uff0c\u914d\u7f6eIOS clientId");
            } else {
                String redirectUrl = SdkConfig.loginBaseUrl + "user/apple/login_with_token";
                WelvarenParameters parameters = new WelvarenParameters();
                parameters.add("client_id", clientId);
                parameters.add("redirect_uri", redirectUrl);
                parameters.add("response_type", "code id_token");
                parameters.add("response_mode", "fragment");
                parameters.add("state", "example");
                String requestUrl = APPLE_AUTH_URL + "?" + SignUtil.encodeParams(parameters);
                LogUtil.info("AppleLogin", "IOS request Url:" + requestUrl);
                new LoginWebDialog(LoginManager.context, requestUrl, new IosLoginWelvarenDialogListenerImpl(this))
                        .show(StringResources.get("Apple\u767b\u5f55"));
            }
        }
    }

    /**
     * apply() writes asynchronously, so a read right after still sees the new value through the
     * same SharedPreferences object.
     */
    private void saveLoginEver(Context context, boolean isEver) {
        SharedPreferences sp = context.getSharedPreferences(USER_STAT_PREFS, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_LOGIN_EVER, isEver).apply();
    }

    /**
     * Forward-style switch that always animates.
     */
    private void switchPage(View oldView, View view, boolean goBack) {
        switchPageAnimated(oldView, view, goBack, true);
    }

    /**
     * Four cases: nothing when both views are null, a plain show when only the new view exists,
     * and a re-show of the old view when only it exists. The last happens when going back with no
     * previous page. When both exist the views slide horizontally.
     */
    private void switchPageAnimated(final View oldView, final View view, boolean goBack, boolean showAnim) {
        if (view == null && oldView == null) {
            return;
        } else if (view != null && oldView == null) {
            if (!isChildOfOverlay(view) && pageContainer != null) {
                pageContainer.addView(view);
            }
            view.setVisibility(View.VISIBLE);
        } else if (view == null && oldView != null) {
            if (!isChildOfOverlay(oldView) && pageContainer != null) {
                pageContainer.addView(oldView);
            }
            oldView.setVisibility(View.VISIBLE);
        } else {
            isAnimating = true;

            // Values are fromX and toX for the old view, then for the new view, in multiples of
            // each view's own width: forward moves old from 0 to -1 and new from 1 to 0.
            int[] params = new int[]{
                    0, -1, 1, 0
            };

            if (goBack) {
                // Going back mirrors the slide: old leaves to the right and new enters from the
                // left.
                params = new int[]{0, 1, -1, 0};
            }

            TranslateAnimation animOld = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, params[0],
                    TranslateAnimation.RELATIVE_TO_SELF, params[1],
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);

            TranslateAnimation animView = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, params[2],
                    TranslateAnimation.RELATIVE_TO_SELF, params[3],
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);

            animOld.setDuration(250);
            animOld.setRepeatCount(0);
            animOld.setInterpolator(new LinearInterpolator());

            animView.setDuration(250);
            animView.setRepeatCount(0);
            animView.setInterpolator(new LinearInterpolator());

            // Only the old view's animation clears the flag and hides it; both animations share
            // the same 250 ms duration.
            animOld.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation arg0) {
                    isAnimating = false;
                    oldView.clearAnimation();
                    oldView.setVisibility(View.GONE);
                    view.clearAnimation();
                }

                public void onAnimationRepeat(Animation arg0) {
                }

                public void onAnimationStart(Animation arg0) {
                }
            });

            // A view that is already a child is not added again, since adding a view that already
            // has a parent throws.
            if (!isChildOfOverlay(oldView)) {
                pageContainer.addView(oldView);
            }
            if (!isChildOfOverlay(view)) {
                pageContainer.addView(view);
            }
            oldView.clearAnimation();
            view.clearAnimation();

            if (showAnim) {
                oldView.startAnimation(animOld);
                view.startAnimation(animView);
            } else {
                // Without animation the flag is cleared at once, because no end callback will run.
                isAnimating = false;
            }

            // With animation the old view stays visible until the end callback hides it; without,
            // it is hidden immediately.
            oldView.setVisibility(showAnim ? View.VISIBLE : View.GONE);
            view.setVisibility(View.VISIBLE);
        }
    }

    void hideKeyboard(EditText passInput) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                passInput.getWindowToken(), 0);
    }

    /**
     * With showAutoDialog the dialog shows the auto-login page with the account label (temp or
     * regular) and name; otherwise only the loading banner appears. The stored autoStr is posted
     * to the auto_login endpoint. A "values" object is validated as action 1; no values, or
     * unparsable JSON, goes to onAutoLoginFailed with the server msg or the generic message.
     */
    public void loginWithCacheUser(final UserInfo user, final boolean showAutoDialog) {
        // 未登入前需要显示一个显示界面
        if (showAutoDialog) {
            applyCardBackground();
            String accountName = StringResources.get("4399SY帳號");
            String name = user.isTempUser() ? StringResources.get("遊客帳號") : accountName;
            showDialog();
            showAutoLoginPage(name, user.userName);
        } else {
            showLoadingMessage(StringResources.get("登入中..."));
        }
        // Marks that the auto path is active; loginWithAccount clears it again.
        isAutoLoginStarted = true;

        String reqUrl = SdkConfig.apiBaseUrl + "service/user/auto_login";
        RequestParams params = new RequestParams();
        appInfo.appendParams(params);
        params.add("autoStr", user.autoStr);
        HttpClient hc = new HttpClient();
        hc.setCacheExpiry(100L);
        hc.send(HttpMethod2.POST, reqUrl, params, new RequestCallBack<String>() {
            public void onFailure(HttpException e, String msg) {
                onAutoLoginFailed(user, showAutoDialog, msg);
            }

            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    JSONObject values = json.optJSONObject("values");
                    if (values != null) {
                        validateLoginResult(1, values, null);
                    } else {
                        onAutoLoginFailed(user, showAutoDialog, json.optString("msg"));
                    }
                } catch (Exception e) {
                    onAutoLoginFailed(user, showAutoDialog, loginFailedMessage);
                }
            }
        });
    }

    /**
     * Shows the error toast unless the auto path was chosen by chooseLoginFlow. In full mode it
     * restores the login form, tries a third-party re-sign-in if the account name names a
     * provider, and clears the password field. In limited mode it closes the dialog and opens the
     * third-party dialog.
     */
    void onAutoLoginFailed(UserInfo user, boolean autoLogin, String msg) {
        SdkLog.info("userInfo:" + user.toString() + ",needShowAutoDialog:" + autoLogin + ",error msg" + msg);

        if (!autoLoginInProgress) {
            MessageUtil.showShortToast(context, msg);
        }
        if (showAllLoginTypes) {
            // Only acts on the dialog when the auto-login page was shown and the dialog still
            // exists.
            if (autoLogin && loginDialog != null) {
                if (!loginDialog.isShowing()) {
                    showDialog();
                    showLoginView();
                } else if (loginPage != null) {
                    loginPage.setViewType(1);
                    loginPage.reset();
                    loginPage.showBackButton(true);
                } else {
                    showDialog();
                    showLoginView();
                }
            }

            // For names without a provider marker this does nothing.
            startThirdPartyLogin(user);

            if (loginPage != null) {
                loginPage.passwordField.editText.setText("");
                loginPage.updateLoginButton();
            }
        } else {
            closeDialog();
            showLoginView();
        }
    }

    /**
     * Maps tag.action to an endpoint and mode: 4 register, 6 phone register with SMS code, 7 login
     * with bind fields, 8 register from a temp account, anything else a plain login. Actions 6 and
     * 7 leave apiBase empty, so they post to apiBaseUrl itself. Captcha fields are sent only when
     * present, and the response goes to SsjjRequestCallBacks with a new LoginTag built from tag.
     */
    void loginWithAccount(LoginTag tag) {
        // Clears the auto flag so later handling treats this as a manual attempt.
        isAutoLoginStarted = false;

        RequestParams params = new RequestParams();
        appInfo.appendParams(params);
        params.add("redirect_uri", SdkConfig.redirectUri);

        String apiBase = "";
        String token;
        if (tag.action == 4) {
            token = "reg";
            apiBase = "user/entry/register";
        } else if (tag.action == 6) {
            token = "phoneReg";
            params.add("smsCode", "" + tag.smsCode);
        } else if (tag.action == 7) {
            token = "login";
            params.add("game_user", "" + tag.game_user);
            params.add("need_bind", "" + tag.need_bind);
            params.add("game_bind_suid", "" + tag.game_bind_suid);
        } else if (tag.action == 8) {
            token = "reg";
            apiBase = "user/entry/register";
            params.add("tmp_user_name", "" + tag.game_user);
        } else {
            token = "login";
            apiBase = "user/entry/login";
        }
        params.add("_a", token);
        params.add("user_name", tag.name);
        params.add("user_pwd", tag.psw);

        if (tag.captchaId != null)
            params.add("captchaId", tag.captchaId);

        if (tag.captcha != null)
            params.add("captcha", tag.captcha);

        String url = SdkConfig.apiBaseUrl + apiBase;
        // The callback receives its own LoginTag, so later changes to the caller's tag are not
        // tied to this request.
        LoginTag requestTag = new LoginTag(tag);
        HttpClient http = new HttpClient();
        http.setCacheExpiry(100L);
        http.send(HttpMethod2.POST, url, params, new SsjjRequestCallBacks(requestTag));
    }

    /**
     * The page argument is not used; this always starts Facebook sign-in with action 11.
     */
    void facebookSignIn2(LoginView page) {
        facebookLoginAction = 11;
        WelvarenSDK.getInstance().facebookSignIn((Activity) context, facebookLoginAction);
    }

    /**
     * Forward navigation that is ignored while an animation runs. The new page's previous link is
     * set to the current one, so the back key returns to it.
     */
    void showPage(Page newPage) {
        if (isAnimating) {
            return;
        }

        ensureTopLine();
        Page oldPage = currentPage;
        switchPage(oldPage == null ? null : oldPage.getView(), newPage != null ? newPage.getView() : null, false);
        if (newPage != null) {
            newPage.setPreviousPage(oldPage);
        }
        currentPage = newPage;
    }

    /**
     * Replaces the container content directly, without animation or touching currentPage. Its
     * switch button cancels the auto login and opens the form, and isErrorShown is cleared so back
     * works again.
     */
    private void showAutoLoginPage(String title, String name) {
        if (autoLoginPage == null) {
            autoLoginPage = new AutoLoginPage(context);
            autoLoginPage.switchButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    cancelAutoLogin();
                    showLoginView();
                }
            });
        }
        autoLoginPage.show(title, name);
        pageContainer.removeAllViews();
        pageContainer.addView(autoLoginPage.getView());
        isErrorShown = false;
    }

    /**
     * Posts the Apple identity token and code to the login server. Action 7 also sends the current
     * user's oauth token with bind_tmp_user "yes" to attach the sign-in to that account.
     */
    void loginWithAppleToken(String identityToken, String code, int action) {
        String reqApi = SdkConfig.loginBaseUrl + "user/apple/login_with_token";
        LogUtil.info("AppleLogin", "ios login token received");
        RequestParams params = new RequestParams();
        appInfo.appendParams(params);
        params.add("identityToken", identityToken);
        params.add("authorizationCode", code);
        if (action == 7) {
            params.add("oauth_token", getInstance().getCurrentUser().oauthToken);
            params.add("bind_tmp_user", "yes");
        } else {
            params.add("bind_tmp_user", "no");
        }
        HttpClient http = new HttpClient();
        LoginTag tag = new LoginTag();
        tag.action = action;
        http.setCacheExpiry(100L);
        showLoadingMessage(StringResources.get("\u767b\u5f55\u4e2d..."));
        http.send(HttpMethod2.POST, reqApi, params, new SsjjRequestCallBacks(tag));
    }

    /**
     * Checks only direct children of pageContainer; views inside overlayFrame are not counted.
     */
    private boolean isChildOfOverlay(View vv) {
        if (pageContainer != null) {
            for (int i = 0; i < pageContainer.getChildCount(); i++) {
                if (vv == pageContainer.getChildAt(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /***
     * @param showAnim 需要显示动画
     * @return
     */
    boolean showPage(boolean showAnim) {
        hideKeyboardOfCurrentPage();
        if (isAnimating) {
            return true;
        }

        Page newPage = currentPage == null ? null : currentPage.getPreviousPage();
        Page oldPage = currentPage;

        switchPageAnimated(oldPage == null ? null : oldPage.getView(), newPage != null ? newPage.getView() : null, true, showAnim);

        currentPage = newPage;

        return newPage != null;
    }

    /**
     * Button codes other than Facebook, Google or VK do nothing. Google and VK sign out before
     * signing in again, so each press starts a new sign-in.
     */
    void thirdPartyLogin(int type) {
        if (type == LOGIN_BUTTON_FACEBOOK) {
            facebookSignIn2((LoginView) null);
        } else if (type == LOGIN_BUTTON_GOOGLE) {
            googleLoginAction = 15;
            WelvarenSDK.getInstance().googleSignOut((Activity) context);
            WelvarenSDK.getInstance().googleSignInAccount((Activity) context);
        } else if (type == LOGIN_BUTTON_VK) {
            LoginManager2.loginAction = 14;
            VKSdk.logout();
            LoginManager2.getInstance().login((Activity) context);
        }
    }

    private void saveLoginCount(Context context, int count) {
        SharedPreferences sp = context.getSharedPreferences(USER_STAT_PREFS, Context.MODE_PRIVATE);
        sp.edit().putInt(KEY_LOGIN_COUNT, count).apply();
    }

    private void startThirdPartyLogin(UserInfo user) {
        if (user.userName.contains("facebook")) {
            facebookSignIn2((LoginView) null);
        } else if (user.userName.contains("google")) {
            googleLoginAction = 15;
            WelvarenSDK.getInstance().googleSignOut((Activity) context);
            WelvarenSDK.getInstance().googleSignInAccount((Activity) context);
        } else if (user.userName.contains("@vk")) {
            LoginManager2.loginAction = 14;
            VKSdk.logout();
            LoginManager2.getInstance().login((Activity) context);
        }
    }

    /**
     * Delays the switch by 100 ms through the container's handler; does nothing without a page or
     * container.
     */
    private void showPageDelayed(final Page page) {
        if (page != null && pageContainer != null) {
            pageContainer.postDelayed(new Runnable() {
                public void run() {
                    showPage(page);
                }
            }, 100L);
        }
    }

    /**
     * Not cancelable, so the user must pick a button: positive opens password recovery, negative
     * only dismisses.
     */
    private void showAlertDialog(String message, String button2Text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringResources.get("帳號或密碼輸入錯誤"));
        builder.setMessage(message);
        builder.setPositiveButton(StringResources.get("找回密碼"), new ForgotPasswordClickListener(this));
        builder.setNegativeButton(button2Text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Several values are written under both snake_case and camelCase keys. server_last_login comes
     * from the server record database for this user and client id, or "0" when no record exists.
     */
    private Bundle buildLoginBundle(UserInfo user) {
        Bundle bundle = new Bundle();
        bundle.putString("suid", user.suid);
        bundle.putString("username", user.userName);
        bundle.putString("timestamp", user.timestamp);
        bundle.putString("suidSignStr", user.suidSignStr);
        bundle.putString("signStr", user.signStr);
        bundle.putString("targetServerId", user.targetServerId);
        bundle.putString("isNewTempUser", user.isNewTempUser);
        bundle.putString("is_new_game_user", user.isNewGameUser);
        bundle.putString("isNewGameUser", user.isNewGameUser);
        ServerLoginInfo serverInfo = ServerRecordDb.queryLastLogin(ServerRecordDb.getDatabase(), user.suid, WelvarenSDK.mClientId);
        String lastLogin = "0";
        if (serverInfo != null) {
            lastLogin = serverInfo.lastLoginTime;
        }
        bundle.putString("server_last_login", lastLogin);
        bundle.putString("serverLastLogin", lastLogin);
        return bundle;
    }

    // 帐号密码长度需在6到32个字符之间
    boolean isValidLength(String text) {
        return text.length() >= 6 && text.length() <= 32;
    }

    /**
     * Must run before any page is shown: it sets the static context, turns off HTTP caching for
     * GET and POST, initialises the config and record stores, then builds the dialog and layout.
     */
    private void initLoginView(Context context) {
        LoginManager.context = context;
        UiUtils.init(context);
        HttpCacheConfig.setDefaultExpiry(1L);
        HttpClient.httpCache.setEnabled(HttpMethod2.GET, false);
        HttpClient.httpCache.setEnabled(HttpMethod2.POST, false);
        BaseConfig.init(context);
        GameInfoStore.init(context);
        ServerRecordDb.init(context);
        appInfo = DeviceInfo.getInstance(context);
        userStore = new UserStore(context);

        initDialog(context);
        initLayout(context);

        loginDialog.setContentView(dialogContentView);
        // A no-op click listener makes the root clickable, so touches on empty areas are consumed
        // there.
        dialogContentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        loginFailedMessage = StringResources.get("登入失敗，請重新登入");
    }

    /**
     * An empty message shows nothing; both buttons only dismiss the dialog.
     */
    private void showTipDialog(String message) {
        if (StringUtil.isNotEmpty(message)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(message);

            builder.setTitle(StringResources.get("提示"));

            builder.setPositiveButton(StringResources.get("關閉"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton(StringResources.get("聯繫客服"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        }
    }

    /**
     * Back is routed to keyListener, and outside touches do not close the dialog. Dismissal resets
     * isAnimating so an interrupted slide does not leave page switching blocked. Window animations
     * are turned off.
     */
    private void initDialog(Context context) {
        loginDialog = DialogFactory.create(context);
        loginDialog.setOnKeyListener(keyListener);
        loginDialog.setCancelable(true);
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                // An animation cut off by dismissal never reaches its end callback, so the flag is
                // reset here.
                isAnimating = false;
            }
        });
        loginDialog.getWindow().setWindowAnimations(0);
    }

    /**
     * Order matters: resetViews nulls loginListener, so the listener is assigned after it, and
     * chooseLoginFlow needs the views built by initLoginView.
     */
    private void startLogin(Context context, WelvarenDialogListener listener) {
        ApiTracker.record(WelvarenSDK.TAG_LOGIN);
        lastLoginShowTime = System.currentTimeMillis();
        loginFlow = 1;//登录
        // Counts every started login in the user_stat preferences.
        saveLoginCount(context, getLoginCount(context) + 1);
        closeDialog();
        resetViews();
        loginListener = listener;
        initLoginView(context);
        chooseLoginFlow();
    }

    /**
     * Names are matched case-insensitively; a matching primary or secondary slot is cleared so the
     * next login does not preselect the removed account.
     */
    private void removeSavedUser(String user) {
        if (user != null && user.trim().length() != 0 && userStore != null) {
            // 如果正要删除的用户为上次登录的账号，
            // 需要清掉它的配置文件，防止第二次登录时显示上次登录的信息
            UserInfo autoRegInfo = userStore.getUser(UserStore.KEY_PRIMARY_USER);
            if (autoRegInfo != null && user.equalsIgnoreCase(autoRegInfo.userName)) {
                userStore.saveUser((UserInfo) null, UserStore.KEY_PRIMARY_USER);
            }

            UserInfo lastInfo = userStore.getUser(UserStore.KEY_SECONDARY_USER);
            if (lastInfo != null && user.equalsIgnoreCase(lastInfo.userName)) {
                userStore.saveUser((UserInfo) null, UserStore.KEY_SECONDARY_USER);
            }
            userStore.removeUser(user);
        }
    }

    /**
     * Builds the nesting dialogContentView > dialogLayout > cardFrame > loginRootFrame >
     * pageContainer, overlayFrame and the top line. Sizes are chosen by comparing screen width and
     * height.
     */
    private void initLayout(final Context context) {
        //最底层的父容器
        dialogContentView = new FrameLayout(context) {
            // Lays children out one pixel short on the right and bottom edges.
            protected void onLayout(boolean changed, int left, int top,
                                    int right, int bottom) {
                super.onLayout(changed, left, top, right - 1,
                        bottom - 1);
            }
        };
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        dialogContentView.setBackgroundColor(0x00000000);
        dialogContentView.setLayoutParams(contentLp);

        loginRootFrame = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Gravity 17 is CENTER (CENTER_VERTICAL 16 plus CENTER_HORIZONTAL 1).
        lp.gravity = 17;
        lp.topMargin = UiUtils.dp2px(18.0F);
        if (UiUtils.screenWidth > UiUtils.screenHeight) {
            lp.width = UiUtils.dp2px(LayoutSize.LANDSCAPE_PAGE_WIDTH);
            lp.height = UiUtils.dp2px(LayoutSize.LANDSCAPE_PAGE_HEIGHT);
        } else {
            lp.width = UiUtils.dp2px(LayoutSize.PORTRAIT_PAGE_WIDTH);
            lp.height = UiUtils.dp2px(LayoutSize.PORTRAIT_PAGE_HEIGHT);
        }
        loginRootFrame.setLayoutParams(lp);

        // At this point the top line is created and added to loginRootFrame; cardFrame does not
        // exist yet, so no background is set.
        ensureTopLine();

        //Overlay层，用于显示最前方的信息
        overlayFrame = new FrameLayout(context);
        overlayFrame.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        //创建pageContainer
        pageContainer = new FrameLayout(context);
        FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        pageContainer.setLayoutParams(containerLp);

        cardFrame = new FrameLayout(context);
        FrameLayout.LayoutParams cardLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        cardLp.gravity = 17;
        if (UiUtils.screenWidth > UiUtils.screenHeight) {
            cardLp.width = UiUtils.dp2px(LayoutSize.LANDSCAPE_CARD_WIDTH);
            cardLp.height = UiUtils.dp2px(LayoutSize.LANDSCAPE_CARD_HEIGHT);
        } else {
            cardLp.width = UiUtils.dp2px(420.0F);
            cardLp.height = UiUtils.dp2px(356.0F);
        }
        cardFrame.setLayoutParams(cardLp);
        cardFrame.addView(loginRootFrame);
        //登录页
        loginRootFrame.addView(pageContainer);
        //Overlay层
        loginRootFrame.addView(overlayFrame);

        //登录窗口
        FrameLayout dialogLayout = new FrameLayout(context);
        FrameLayout.LayoutParams dialogLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        dialogLp.gravity = 17;
        // Both branches give the larger screen dimension as width and the smaller as height.
        if (UiUtils.screenWidth > UiUtils.screenHeight) {
            dialogLp.width = UiUtils.screenWidth;
            dialogLp.height = UiUtils.screenHeight;
        } else {
            dialogLp.width = UiUtils.screenHeight;
            dialogLp.height = UiUtils.screenWidth;
        }
        dialogLayout.setLayoutParams(dialogLp);
        dialogLayout.addView(cardFrame);
        dialogContentView.addView(dialogLayout);

        // Banner and bottom bar live in the overlay, which stays hidden until showLoadingMessage
        // shows it.
        bannerPage = new BannerPage(LoginManager.context);
        overlayFrame.addView(bannerPage.getView());

        bottomBarPage = new BottomBarPage(LoginManager.context);
        overlayFrame.addView(bottomBarPage.getView());

        pageContainer.removeAllViews();
        overlayFrame.setVisibility(View.GONE);
    }

    /**
     * Same reset sequence as startLogin with flow 2. In full mode a temp user sees account list
     * type 2, a user with a suid sees type 1, and anyone else the form; limited mode opens the
     * third-party dialog.
     */
    private void startBindLogin(Context context, WelvarenDialogListener listener) {
        lastBindShowTime = System.currentTimeMillis();
        loginFlow = 2;//绑定
        closeDialog();
        resetViews();
        loginListener = listener;
        initLoginView(context);
        Log.i("sdk log", "switch:isShowAllLoginType:" + showAllLoginTypes);
        if (showAllLoginTypes) {
            showDialog();
            if (getCurrentUser().isTempUser()) {
                showAccountList(2);
            } else if (getCurrentUser().suid != null && !"".equals(getCurrentUser().suid)) {
                // Cleared so the showPage call inside showAccountList is not skipped.
                isAnimating = false;
                showAccountList(1);
            } else {
                showAccountLoginPage();
            }
        } else {
            showLoginView();
        }
    }

    /**
     * Tracks the hint event before showing the retry or password-recovery alert.
     */
    void showPasswordError(String errMsg) {
        EventTracker.track(context, "pwd_06", "pwd_open_hint", "");
        showAlertDialog(errMsg, StringResources.get("再試一次"));
    }

    private int getLoginCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_STAT_PREFS, Context.MODE_PRIVATE);
        return sp.getInt(KEY_LOGIN_COUNT, 0);
    }

    /**
     * False until saveLoginEver has stored true, so a first login on a device never routes temp
     * users to the account list.
     */
    private boolean isLoginEver(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_STAT_PREFS, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_LOGIN_EVER, false);
    }

    /**
     * Nulls loginDialog, so showDialog does nothing until initLoginView runs again. The separate
     * third-party and welcome dialogs are dismissed as well.
     */
    final void closeDialog() {
        clearPages();

        if ((loginDialog != null) && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;

        if (thirdPartyDialog != null) {
            thirdPartyDialog.dismiss();
        }
        if (welcomeBackPage != null) {
            welcomeBackPage.dismiss();
        }
    }

    final void showDialog() {
        if (loginDialog != null) {
            loginDialog.show();
        }
    }

    /**
     * Drops the listed view and page references so the next initLayout builds fresh ones; it also
     * clears the listener and the cached user list.
     */
    final void resetViews() {
        if (pageContainer != null) {
            pageContainer.removeAllViews();
        }

        loginRootFrame = null;
        cardFrame = null;
        dialogContentView = null;
        overlayFrame = null;
        pageContainer = null;
        currentPage = null;
        loginPage = null;
        registerPage = null;
        accountListPage = null;
        noticePage = null;
        autoLoginPage = null;
        bindLoginPage = null;
        tempRegisterPage = null;
        bannerPage = null;
        bottomBarPage = null;
        topLineView = null;
        loginListener = null;
        pageSwitchTime = 0L;
        cachedUserList = null;
        changeRegionPage = null;
        userListLoaded = false;
    }

    /**
     * 根据缓存的帐号选择登录方式
     */
    private void chooseLoginFlow() {
        UserInfo thirdPartyInfo = null;
        boolean needTempLogin = true;
        autoLoginInProgress = false;

        WelvarenSDK.getInstance().activityBeforeLoginUILog(context);

        if (showAllLoginTypes) {
            // Full mode first synchronises the user store before any slot is read.
            userStore.syncUsers();
        }

        UserInfo autoRegInfo = userStore.getUser(UserStore.KEY_PRIMARY_USER);
        if (autoRegInfo == null) {
            autoRegInfo = userStore.getUser(UserStore.KEY_SECONDARY_USER);
        } else {
            pendingUser = null;
        }

        UserInfo lastUser;
        boolean showAutoDialog;
        if (autoRegInfo == null) {
            UserInfo[] autors = userStore.getSavedUsers();
            if (autors != null && autors.length > 0) {
                SdkLog.info("get user list form sd card");
                // The newest saved entry is the last one in the array.
                autoRegInfo = autors[autors.length - 1];
                // Example: saved users [a, b@vk] with both slots empty gives thirdPartyInfo =
                // b@vk, so full mode shows the form and starts VK sign-in.
                if (autoRegInfo != null && autoRegInfo.userName.contains("facebook") || autoRegInfo.userName.contains("google") || autoRegInfo.userName.contains("@vk")) {
                    //上次登入的是第三方用户，需要触发第三方帐号登录逻辑
                    SdkLog.info("third Login");
                    lastUser = autoRegInfo;
                    showAutoDialog = true;
                    needTempLogin = false;
                    thirdPartyInfo = autoRegInfo;
                    autoRegInfo = null;
                } else if (autoRegInfo != null && StringUtil.isNotEmpty(autoRegInfo.autoStr) && !"0".equals(autoRegInfo.autoStr)) {
                    SdkLog.info("auto Login");
                    autoLoginInProgress = true;
                    needTempLogin = false;
                    lastUser = autoRegInfo;
                    showAutoDialog = false;
                } else {
                    lastUser = autoRegInfo;
                    showAutoDialog = true;
                    needTempLogin = false;
                    autoRegInfo = null;
                }
            } else {
                // No user anywhere: needTempLogin stays true, so full mode creates a temp account.
                lastUser = autoRegInfo;
                showAutoDialog = true;
                autoRegInfo = null;
            }
        } else {
            SdkLog.info("sp have Cache user data");
            lastUser = autoRegInfo;
            // A slot user leaves needTempLogin true, so in full mode it falls through to a temp
            // login when it has no auto token.
            showAutoDialog = true;
        }

        if (showAllLoginTypes) {
            //显示所有帐号
            if (autoRegInfo != null && StringUtil.isNotEmpty(autoRegInfo.autoStr)) {
                SdkLog.info("startAutoLogin");
                loginWithCacheUser(autoRegInfo, showAutoDialog);
            } else if (thirdPartyInfo != null) {
                showDialog();
                showLoginView();
                SdkLog.info("start Third Login");
                startThirdPartyLogin(thirdPartyInfo);
            } else if (needTempLogin) {
                SdkLog.info("start Temp Login");
                startTempUserLogin();
            } else {
                SdkLog.info("show login view,user input login message");
                showDialog();
                showLoginView();
            }
        } else if (!SignUtil.isNetworkAvailable(context, false)) {
            //无网络
            showLoginView();
            SdkLog.info("no internet,can't Login");
        } else if (autoRegInfo != null && StringUtil.isNotEmpty(autoRegInfo.autoStr) && lastUser.isTempUser()) {
            loginWithCacheUser(autoRegInfo, showAutoDialog);
        } else if (lastUser != null && lastUser.userName.contains("facebook") || thirdPartyInfo != null && thirdPartyInfo.userName.contains("facebook")) {
            //触发FB帐号登录
            SdkLog.info("facebook login");

            // With a live Facebook token, or a cached user marked "bound", the installed Facebook
            // app gets a logout and new sign-in; without the app the cached auto token is used
            // instead.
            if (AccessToken.getCurrentAccessToken() != null) {
                facebookLoginAction = 11;
                if (SignUtil.isAppInstalled(context, "com.facebook.katana")) {
                    WelvarenSDK.getInstance().facebookLogout();
                    WelvarenSDK.getInstance().facebookSignIn((Activity) context, facebookLoginAction);
                } else {
                    loginWithCacheUser(lastUser, showAutoDialog);
                }
            } else if (lastUser != null && "bound".equals(lastUser.bindState)) {
                facebookLoginAction = 11;
                if (SignUtil.isAppInstalled(context, "com.facebook.katana")) {
                    WelvarenSDK.getInstance().facebookLogout();
                    WelvarenSDK.getInstance().facebookSignIn((Activity) context, facebookLoginAction);
                } else {
                    loginWithCacheUser(lastUser, showAutoDialog);
                }
            } else {
                showLoginView();
            }
        } else {
            //触发游客帐号登录
            startTempUserLogin();
        }
    }

    /**
     * Creates the top line once per layout and adds it to loginRootFrame when that exists. Because
     * the line always ends GONE, the block below runs on every call and reapplies the card
     * background when cardFrame exists.
     */
    private void ensureTopLine() {
        if (topLineView == null) {
            int lineHeight = UiUtils.dp2px(2.0F);
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{-1, -1});
            drawable.setCornerRadius(lineHeight);
            topLineDrawable = drawable;
            TopLineView lineView = new TopLineView(context);
            lineView.setRadius(lineHeight);
            lineView.setLineColor(0xFFFF7800);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.height = UiUtils.dp2px(lineHeight) / 3;
            // Gravity 49 is TOP (48) plus CENTER_HORIZONTAL (1).
            lp.gravity = 49;
            lineView.setLayoutParams(lp);

            if (loginRootFrame != null) {
                loginRootFrame.addView(lineView);
            }
            topLineView = lineView;

            topLineView.setVisibility(View.GONE);
        }

        if (topLineView.getVisibility() != View.VISIBLE) {
            if (loginRootFrame != null) {
            }
            if (cardFrame != null) {
                cardFrame.setBackground(DrawableLoader.load("login_bg.png"));
            }
            topLineView.setVisibility(View.VISIBLE);
        }
        topLineView.setVisibility(View.GONE);
    }

    /**
     * Requires initLayout to have run; loginRootFrame and cardFrame are dereferenced without
     * checks.
     */
    private void applyCardBackground() {
        loginRootFrame.setBackgroundDrawable(null);
        cardFrame.setBackground(DrawableLoader.load("login_bg.png"));
    }

    /**
     * Sets isErrorShown so the back key does nothing until showAutoLoginPage clears it, and
     * empties the container.
     */
    final void cancelAutoLogin() {
        isErrorShown = true;

        if (autoLoginPage != null) {
            autoLoginPage.cancel();
        }

        if (pageContainer != null) {
            pageContainer.removeAllViews();
        }
    }

    /**
     * Limited mode also hides the dialog, using hide rather than dismiss so it can be shown again.
     */
    final void hideLoading() {
        if (overlayFrame != null) {
            overlayFrame.setVisibility(View.GONE);
        }
        if (bannerPage != null) {
            bannerPage.hide();
        }
        if (!showAllLoginTypes && loginDialog != null && loginDialog.isShowing()) {
            loginDialog.hide();
        }
    }

    final boolean isLoadingShown() {
        return overlayFrame != null && overlayFrame.getVisibility() == View.VISIBLE;
    }

    private void clearPages() {
        if (pageContainer != null) {
            pageContainer.removeAllViews();
        }
    }

    /**
     * game_id and client_id both carry the client id. Null device model or OS release become "",
     * and the whole set is URL-encoded.
     */
    protected String buildLoginParams(UserInfo userInfo, DeviceInfo appInfo) {
        WelvarenParameters params = new WelvarenParameters();

        params.add("oauth_token", userInfo.oauthToken);
        params.add("suid", userInfo.suid);
        params.add("game_id", appInfo.clientId);
        params.add("server_id", appInfo.serverId);
        params.add("client_id", appInfo.clientId);
        params.add("channel_id", appInfo.channelId);
        params.add("channelId", appInfo.channelId);
        params.add("device_id", appInfo.deviceId);
        params.add("did", appInfo.deviceId);
        params.add("appVersion", appInfo.appVersion);
        params.add("sdkVersion", WelvarenSDK.SDK_VERSION);
        params.add("device", Build.MODEL == null ? "" : Build.MODEL);
        params.add("osVersion", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        params.add("nm", appInfo.networkType);
        params.add("mno", appInfo.operator);
        params.add("areaId", appInfo.areaId);
        params.add("screen", appInfo.screen);
        params.add("os", "android");
        params.add("deviceType", "android");
        params.add("comeFrom", appInfo.comeFrom);
        params.add("mac", SignUtil.getMacAddress(context));

        return SignUtil.encodeParams(params);
    }

    /**
     * 展示帐号列表
     *
     * @param viewType 调用界面标识
     */
    public void showAccountList(int viewType) {
        currentViewType = viewType;
        if (accountListPage == null) {
            accountListPage = new AccountListPage(context);
            accountListPage.setListener(accountListListener);
        }
        accountListPage.displayName = ellipsize(getCurrentUser().userName, 15);
        accountListPage.backButton.setVisibility(View.VISIBLE);
        accountListPage.show(viewType, cardFrame);
        showPage(accountListPage);
    }

    /**
     * Action 7 adds the current temp user's name and oauth token with bind_tmp_user "yes" so the
     * Google sign-in is attached to it.
     */
    public void loginWithGoogle(int action, String token) {
        showLoadingMessage(StringResources.get("登入中..."));

        RequestParams params = new RequestParams();
        appInfo.appendParams(params);
        params.add("redirect_uri", SdkConfig.redirectUri);
        params.add("id_token", token);
        if (action == 7) {
            params.add("tmp_user_name", getCurrentUser().userName);
            params.add("oauth_token", getInstance().getCurrentUser().oauthToken);
            params.add("bind_tmp_user", "yes");
        }

        String reqApi = SdkConfig.apiBaseUrl + "user/google/login_with_token";
        HttpClient http = new HttpClient();

        LoginTag tag = new LoginTag();
        tag.action = action;

        http.setCacheExpiry(100L);
        http.send(HttpMethod2.POST, reqApi, params, new SsjjRequestCallBacks(tag));
    }

    /**
     * Same bind handling as loginWithGoogle; the VK access token, secret and user id are posted to
     * the VK endpoint.
     */
    public void loginWithVk(int action, String at, String sc, String vuid) {
        showLoadingMessage(StringResources.get("登入中..."));

        RequestParams params = new RequestParams();
        appInfo.appendParams(params);
        params.add("redirect_uri", SdkConfig.redirectUri);
        params.add("access_token", at);
        params.add("secret", sc);
        params.add("vk_uid", vuid);
        if (action == 7) {
            params.add("tmp_user_name", getCurrentUser().userName);
            params.add("oauth_token", getInstance().getCurrentUser().oauthToken);
            params.add("bind_tmp_user", "yes");
        }
        String reqApi = SdkConfig.apiBaseUrl + "user/vk/sdk_login";
        HttpClient http = new HttpClient();

        LoginTag tag = new LoginTag();
        tag.action = action;
        http.setCacheExpiry(100L);
        http.send(HttpMethod2.POST, reqApi, params, new SsjjRequestCallBacks(tag));
    }

    public void logout(Activity activity, WelvarenLogoutListener listener) {
        LoginSession.init(activity);
        LoginSession.logout(activity, listener);
    }

    /**
     * Ignored when a dialog still exists and the last start was under 2000 ms ago; for example a
     * second call 1500 ms later does nothing.
     */
    public void login(Context context, WelvarenDialogListener listener) {
        if (loginDialog != null && System.currentTimeMillis() - lastLoginShowTime < 2000L) {
            Log.i("sdk", "请不要频繁调用登录接口");
        } else {
            startLogin(context, listener);
        }
    }

    /**
     * Either part is skipped if the layout has not been built.
     */
    public void showLoadingMessage(String message) {
        if (bannerPage != null) {
            bannerPage.show(message);
        }

        if (overlayFrame != null) {
            overlayFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Never null: returns an empty UserInfo when no one is logged in, so callers can read fields
     * without a check.
     */
    public UserInfo getCurrentUser() {
        return currentUser == null ? new UserInfo() : currentUser;
    }

    /**
     * Returns null when no token has been stored.
     */
    public String getFbToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FB_STATE_PREFS, Context.MODE_PRIVATE);
        return sp.getString(KEY_FB_TOKEN, null);
    }

    /**
     * In limited mode the main dialog may be hidden by hideLoading, so it is re-shown with the
     * card background before the loading banner. Action 7 binds to the current temp user as in
     * loginWithGoogle.
     */
    public void loginWithFacebook(int action, String token) {
        if (!showAllLoginTypes && loginDialog != null && !loginDialog.isShowing()) {
            if (loginRootFrame != null) {
                loginRootFrame.setBackgroundDrawable(null);
            }

            if (cardFrame != null) {
                cardFrame.setBackground(DrawableLoader.load("login_bg.png"));
            }
            showDialog();
        }
        showLoadingMessage(StringResources.get("登入中..."));

        RequestParams params = new RequestParams();
        appInfo.appendParams(params);
        params.add("redirect_uri", SdkConfig.redirectUri);
        params.add("fb_access_token", token);
        Log.i("sdk log", "id_token received");
        if (action == 7) {
            params.add("tmp_user_name", getCurrentUser().userName);
            params.add("oauth_token", getInstance().getCurrentUser().oauthToken);
            params.add("bind_tmp_user", "yes");
        }
        String reqApi = SdkConfig.apiBaseUrl + "user/fb/login_with_token";
        HttpClient http = new HttpClient();

        LoginTag tag = new LoginTag();
        tag.action = action;
        http.setCacheExpiry(100L);
        http.send(HttpMethod2.POST, reqApi, params, new SsjjRequestCallBacks(tag));
    }

    /**
     * Flow 3: rebuilds the dialog and opens a fresh temp register page directly.
     */
    public void startTempRegister(Context context, WelvarenDialogListener listener) {
        loginFlow = 3;
        closeDialog();
        loginListener = listener;
        initLoginView(context);
        showDialog();
        showTempRegisterPage();
    }

    /**
     * Fire-and-forget: both callbacks ignore the result.
     */
    public void removeBind(String oauthToken) {
        RequestParams params = new RequestParams();
        params.add("oauth_token", oauthToken);
        String reqApi = SdkConfig.ucenterBaseUrl + "user/ucenter/do_remove_bind";
        new HttpClient().send(HttpMethod2.POST, reqApi, params, new RequestCallBack<String>() {
            public void onSuccess(ResponseInfo<String> responseInfo) {
            }

            public void onFailure(HttpException e, String msg) {
            }
        });
    }

    /**
     * Full mode shows the form with a back button. Limited mode creates the third-party dialog
     * when none exists or the old one is not showing, and leaves a visible one alone.
     */
    public void showLoginView() {
        if (showAllLoginTypes) {
            currentViewType = 1;
            if (loginPage == null) {
                loginPage = new LoginView(context, cardFrame);
                loginPage.setListener(loginPageListener);
                loginPage.setViewType(1);
            }
            loginPage.setViewType(1);
            loginPage.reset();
            loginPage.showBackButton(true);
            showPage((Page) loginPage);
        } else if (thirdPartyDialog != null) {
            if (!thirdPartyDialog.isShowing()) {
                thirdPartyDialog = null;
                thirdPartyDialog = new ThirdPartyLoginDialog(context);
                thirdPartyDialog.setListener(thirdPartyDialogListener);
                thirdPartyDialog.show();
            }
        } else {
            thirdPartyDialog = new ThirdPartyLoginDialog(context);
            thirdPartyDialog.setListener(thirdPartyDialogListener);
            thirdPartyDialog.show();
        }
    }

    /**
     * The context is set only if none exists yet, so an earlier login context is kept. On API 11
     * and above the task uses the shared thread pool instead of the default executor.
     */
    public void loadGameConfig(Context context) {
        // 初始化LoginManager里面的context
        if (LoginManager.context == null) {
            LoginManager.context = context;
        }

        if (gameConfigTask != null) {
            gameConfigTask = null;
        }

        gameConfigTask = new getGameConfigTask();
        if (Build.VERSION.SDK_INT >= 11)
            gameConfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        else
            gameConfigTask.execute(new String[0]);
    }

    /**
     * Same two-second guard as login, timed from the last bind start.
     */
    public void bindLogin(Context context, WelvarenDialogListener listener) {
        if (loginDialog != null && System.currentTimeMillis() - lastBindShowTime < 2000L) {
            // 防止重复调用
            Log.i("sdk", "请不要频繁调用登录接口");
        } else {
            WelvarenSDK.getInstance().activityBeforeLoginUILog(context);
            startBindLogin(context, listener);
        }
    }

    /**
     * Only temp users proceed; others get a tip dialog. Full mode shows account list type 8 with
     * the name ellipsized to 22 and no back button. Limited mode shows the welcome dialog, cutting
     * names longer than 22 to their first 21 characters with no ellipsis (a 25-character name
     * shows 21).
     */
    public void bindUser(Context context, WelvarenDialogListener listener) {
        Log.i("sdk log", "bindUser");
        if (getCurrentUser().isTempUser()) {
            loginFlow = 3;
            closeDialog();
            resetViews();
            loginListener = listener;
            initLoginView(context);
            if (showAllLoginTypes) {
                showDialog();
                if (accountListPage == null) {
                    accountListPage = new AccountListPage(LoginManager.context);
                    accountListPage.setListener(accountListListener);
                }
                accountListPage.displayName = ellipsize(getCurrentUser().userName, 22);
                accountListPage.backButton.setVisibility(View.GONE);
                accountListPage.show(8, cardFrame);
                showPage(accountListPage);
            } else {
                welcomeBackPage = new WelcomeBackDialog(LoginManager.context);
                if (getCurrentUser().userName.length() <= 22) {
                    welcomeBackPage.messageText.setText(StringResources.get("\u6b61\u8fce\u56de\u4f86") + "\n" + getCurrentUser().userName);
                } else {
                    String shortName = getCurrentUser().userName.substring(0, 21);
                    welcomeBackPage.messageText.setText(StringResources.get("\u6b61\u8fce\u56de\u4f86") + "\n" + shortName);
                }
                welcomeBackPage.setListener(welcomeBackListener);
                welcomeBackPage.show();
            }
        } else {
            showTipDialog(StringResources.get("\u8a72\u5e33\u865f\u975e\u81e8\u6642\u5e33\u865f\uff0c\u7121\u9700\u7d81\u5b9a\uff01"));
        }
    }

    public boolean isLoggedIn() {
        // Requires a current user whose own validity check passes.
        return currentUser != null && currentUser.isValid();
    }

    public void clearCurrentUser() {
        // Reset even when nobody is logged in, so the next getUserList reloads from the store.
        userListLoaded = false;
        if (isLoggedIn()) {
            if (userStore != null) {
                userStore.saveUser((UserInfo) null, UserStore.KEY_PRIMARY_USER);
                userStore.saveUser((UserInfo) null, UserStore.KEY_SECONDARY_USER);
                // Both slots are cleared before the user is marked logged out, so chooseLoginFlow
                // will not auto-login this account.
                userStore.logoutUser(currentUser);
            }
            currentUser = null;
            LoginInfo.currentUser = null;
        }
    }

    /**
     * 发送找回密码邮件，成功后显示邮件已发送页
     */
    static class SendEmailTask extends AsyncTask<String, Void, String> {
        final LoginManager loginManager;
        String email;

        SendEmailTask(LoginManager loginManager) {
            this.loginManager = loginManager;
        }

        protected String doInBackground(String... args) {
            email = args[0];
            Bundle params = new Bundle();
            params.putString("email", email);
            params.putString("client_id", WelvarenSDK.mClientId);
            return WelvarenUtil.postRequest(context, SdkConfig.ucenterBaseUrl + "user/ucenter/send_find_pwd_email", params);
        }

        protected void onPostExecute(String result) {
            loginManager.hideLoading();
            DataRequest data = new DataRequest(loginManager, result);
            if (data.code == 0) {
                regEmail = email;
                loginManager.showEmailSentPage();
            } else {
                MessageUtil.showShortToast(context, data.content != null ? data.content : StringResources.get("網絡異常，請檢查網絡!"));
            }
        }
    }
}
