package com.welvaren.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.welvaren.config.SdkCfgParamCenter;
import com.welvaren.config.SsjjConfig;
import com.welvaren.datalog.WelvarenDataLog;
import com.welvaren.net.info.ThirdConfigManager;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SdkLogger;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.social.fb.FbLike;
import com.welvaren.sdk.base.social.fb.ShareAndLike;
import com.welvaren.sdk.base.ui.WelvarenWebViewActivity;
import com.welvaren.sdk.event.WelvarenMediaAppsflyer;
import com.welvaren.sdk.log2.ImageUtils;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.LoginInfo;
import com.welvaren.sdk.base.network.NetCheckManager;
import com.welvaren.sdk.base.social.fb.FBGetFriendsList;
import com.welvaren.sdk.base.social.fb.FBInviteFriends;
import com.welvaren.sdk.base.social.fb.FBLeaderBoardsFriends;
import com.welvaren.sdk.base.social.fb.FBVKShareDialog;
import com.welvaren.sdk.base.social.vk.VKShare;
import com.welvaren.sdk.base.priase.PraiseManager;
import com.welvaren.sdk.base.translate.Translator;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.event.AdjustTracker;
import com.welvaren.sdk.event.EventTracker;
import com.welvaren.sdk.event.FacebookTracker;
import com.welvaren.sdk.event.WelvarenFirebaseAnalytics;
import com.welvaren.sdk.pay.PayDialog;
import com.welvaren.recorder.LiveStarter;
import com.welvaren.sdk.pay.google.GooglePayManager;
import com.welvaren.social.FBGetFriendsListCallback;
import com.welvaren.social.FBLikeDoc;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.VKShareDoc;
import com.welvaren.social.VkJoinDoc;
import com.welvaren.social.WelvarenSocialCallback;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 海外SDK对外接口（初始化、服务器设置、设备数据、生命周期、打开/退出和角色日志）
 */
public class Welvaren {

    private static final String TAG = "Welvaren";

    private static final String PREFS_NAME = "ssjj_info";

    /** 地区："4"港台，"7"俄罗斯，空为亚欧非 */
    public static String mRegion = "";

    public static String clientId = "";

    /** Google Play公钥，供储值使用 */
    static String googlePublicKey = "";

    private static Welvaren instance;

    private Context appContext;

    private WelvarenDataLog dataLog;

    private String roleId = "";

    private String roleName = "";

    private Welvaren() {
    }

    public static synchronized Welvaren getInstance() {
        if (instance == null) {
            instance = new Welvaren();
        }
        return instance;
    }

    public static void init(Activity activity, String clientId, String clientKey, String googlePublicKey) {
        init(activity, clientId, clientKey, googlePublicKey, "");
    }

    /**
     * @param region 地区：WelvarenRegion.HK("4")、WelvarenRegion.RU("7")，空为亚欧非
     */
    public static void init(Activity activity, String clientId, String clientKey, String googlePublicKey,
            String region) {
        Welvaren.clientId = clientId;
        Welvaren.googlePublicKey = googlePublicKey;
        mRegion = region == null ? "" : region;
        WelvarenSDK.mClientId = clientId;
        WelvarenSDK.mClientKey = clientKey;
        WelvarenSDK.mRegion = mRegion;
        getInstance().appContext = activity.getApplicationContext();

        // sdk类型、地区和语言
        WelvarenSdkTypeUtil.init(activity, mRegion);
        WelvarenLanguage.init(activity, WelvarenSdkTypeUtil.getSdkType());
        StringResources.init(activity);
        // 第三方统计配置(assets/event_config)
        ThirdConfigManager.parseConfig(activity);
        UiUtils.init(activity);
        DeviceInfo.getInstance(activity);
        GooglePayManager.getInstance().init(activity, googlePublicKey);
        // FB分享、点赞参数(FNConfigHR)
        ShareAndLike.init(activity, new SsjjHaiWaiParams());
        PraiseManager.initProviders(activity);
        DebugUtil.debug(TAG, "init clientId=" + clientId + " region=" + mRegion + " sdkType="
                + WelvarenSdkTypeUtil.getSdkType().getLabel() + " lang=" + WelvarenLanguage.getLocale());
    }

    /**
     * 后台配置参数：isOpenExamineMode、domainType、domainName，须在init之前设置
     */
    public void initCfgParam(Map<String, Object> cfgParams) {
        SdkCfgParamCenter.setConfigParams(cfgParams);
    }

    /**
     * 依据initCfgParam的domainName设置各服务器地址
     * @param debug 测试服，打开调试日志
     */
    public void setSdkServer(Activity activity, boolean debug) {
        DebugUtil.setDebug(debug);
        SdkLogger.setDebugEnabled(debug);

        String root = SdkCfgParamCenter.getDomainName();
        if (root.length() > 0 && !root.endsWith("/")) {
            root = root + "/";
        }
        SdkConfig.baseUrl = root;
        SdkConfig.haiWaiBaseUrl = root;
        SdkConfig.apiBaseUrl = root;
        SdkConfig.apiUrl = root;
        SdkConfig.loginBaseUrl = root;
        SdkConfig.webBaseUrl = root;
        SdkConfig.ucenterBaseUrl = root;
        SdkConfig.WELVAREN_API_URL = root;
        ServerConfig.logBaseUrl = root;
        if (root.length() > 0) {
            SdkConfig.redirectUri = root + "redirect";
            SdkConfig.logUrl = root + "social_log.php";
            SdkConfig.reportUrl = root + "game_log.php";
            SdkConfig.debugReportUrl = root + "network_check_debug.php";
            SdkConfig.releaseReportUrl = root + "network_check.php";
            // 服务器下发的网络检测任务
            NetCheckManager.getInstance().fetchNetCheckTasks(activity);
        }
        DebugUtil.debug(TAG, "sdk server: " + root + (debug ? " (debug)" : ""));
    }

    public String getSdkVersion() {
        return WelvarenSDK.SDK_VERSION;
    }

    /**
     * 设备数据：did、gaid(Google广告ID)、afuid(AppsFlyer id)、sdkVersion，在子线程回调
     */
    public void getWelvarenData(final Activity activity, final SsjjHaiWaiListener listener) {
        new Thread() {
            @Override
            public void run() {
                DeviceInfo info = DeviceInfo.getInstance(activity);
                if ("".equals(DeviceInfo.advertisingId)) {
                    try {
                        String id = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
                        if (id != null) {
                            DeviceInfo.advertisingId = id;
                        }
                    } catch (Exception e) {
                        DebugUtil.dev(TAG, "Get gaid fail: " + e.getMessage());
                    }
                }
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                params.add("did", info.did);
                params.add("gaid", DeviceInfo.advertisingId);
                params.add("afuid", info.afuid);
                params.add("sdkVersion", getSdkVersion());
                if (listener != null) {
                    listener.onCallback(0, "", params);
                }
            }
        }.start();
    }

    /**
     * 当前登录的用户名，保存在ssjj_info/userName_&lt;type&gt;
     * @param type SsjjConfig.LOGIN_TYPE_NORMAL正式账号，SsjjConfig.LOGIN_TYPE_TEMP游客
     */
    public static String getUserName(Context context, int type) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString("userName_" + type, "");
    }

    // ============================== 日志 ==============================

    /** 打开游戏：开始数据日志（设备信息、计时） */
    public void activityOpenLog(Activity activity, Map<String, Object> data) {
        dataLog = WelvarenDataLog.getInstance(activity, "0");
        EventTracker.getInstance().init2(activity);
        EventTracker.getInstance().trackInstall(activity);
        EventTracker.getInstance().trackOpenGame(activity);
        DebugUtil.debug(TAG, SsjjConfig.OPEN_GAME_EVENT_NAME);
    }

    /** 创建角色：记下角色名和id */
    public void createRoleLog(Activity activity, Map<String, Object> data) {
        readRole(data);
        WelvarenMediaAppsflyer.getInstance().createRoleEvent(activity);
        FacebookTracker.getInstance().trackCreateRole(activity, roleName);
        WelvarenFirebaseAnalytics.getInstance().logCreateRole();
        AdjustTracker.getInstance().trackCreateRole();
        DebugUtil.debug(TAG, SsjjConfig.CREATE_ROLE_EVENT_NAME + " " + roleName + " " + roleId);
    }

    /** 角色升级：保存等级，在线时长记录按等级分段 */
    public void roleLevelLog(Activity activity, Map<String, Object> data) {
        saveRoleLevel(activity, data);
        EventTracker.getInstance().trackRoleLevel(activity, value(data, SsjjConfig.PARAM_ROLE_LEVEL));
        DebugUtil.debug(TAG, SsjjConfig.ROLE_LEVEL_UP_EVENT_NAME + " " + value(data, SsjjConfig.PARAM_ROLE_LEVEL));
    }

    /** 进入游戏：保存角色信息，开始记录在线时长 */
    public void enterSuccessLog(Activity activity, Map<String, Object> data) {
        readRole(data);
        saveRoleLevel(activity, data);
        dataLog = WelvarenDataLog.getInstance(activity, "0");
        dataLog.userOnlineLog(activity, "", roleName, "0", "0");
        EventTracker.getInstance().startPlayTimeTracking(activity);
    }

    /** 退出游戏：上报尚未发送的在线时长记录 */
    public void exitSuccessLog(Activity activity, Map<String, Object> data) {
        final Context context = activity != null ? activity.getApplicationContext() : appContext;
        if (context == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                sendUserOnlineLog(context);
            }
        }.start();
    }

    /**
     * 上报ssjj_info/onlineData中的在线时长记录到日志服务器user_online.php，成功后删除已上报的部分。
     * 同步请求，须在子线程调用。
     */
    public void sendUserOnlineLog(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String onlineData = prefs.getString("onlineData", "");
        if (onlineData.length() == 0) {
            return;
        }
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject jsonObject = new JSONObject();
        try {
            DeviceInfo info = DeviceInfo.getInstance(context);
            String nickname = getUserName(context, SsjjConfig.LOGIN_TYPE_NORMAL);
            if (nickname.length() == 0) {
                nickname = getUserName(context, SsjjConfig.LOGIN_TYPE_TEMP);
            }
            jsonObject.put("did", info.did);
            jsonObject.put("appVersion", info.appVersion);
            jsonObject.put("sdkVersion", getSdkVersion());
            jsonObject.put("uid", "");
            jsonObject.put("nickname", nickname);
            jsonObject.put("channelId", WelvarenUtil.getChannelId(context).replace("channel_", ""));
            jsonObject.put("gameId", clientId);
            jsonObject.put("roleId", roleId);
            jsonObject.put("roleName", roleName);
            jsonObject.put("roleLevel", prefs.getString("roleLevel", ""));
            jsonObject.put("isMaster", WelvarenDataLog.isMaster);
            jsonObject.put("onlineData", onlineData);
            jsonObject.put("eventTime", time);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        String data = URLEncoder.encode(jsonObject.toString());
        String flag = WelvarenUtil.hash(data + time + "YOUR_SIGN_KEY").toLowerCase();
        Bundle bundle = new Bundle();
        bundle.putString("time", time);
        bundle.putString("flag", flag);
        bundle.putString("data", data);
        String result = WelvarenUtil.postRequest(context, ServerConfig.logBaseUrl + "user_online.php", bundle);
        if (result != null) {
            // 上报期间新增的记录保留到下次
            String now = prefs.getString("onlineData", "");
            String rest = now.startsWith(onlineData) ? now.substring(onlineData.length()) : now;
            if (rest.startsWith("*")) {
                rest = rest.substring(1);
            }
            prefs.edit().putString("onlineData", rest).apply();
        }
    }

    private void readRole(Map<String, Object> data) {
        String id = value(data, SsjjConfig.PARAM_ROLE_ID);
        String name = value(data, SsjjConfig.PARAM_ROLE_NAME);
        if (id.length() > 0) {
            roleId = id;
        }
        if (name.length() > 0) {
            roleName = name;
            LoginInfo.roleName = name;
        }
    }

    private void saveRoleLevel(Context context, Map<String, Object> data) {
        String level = value(data, SsjjConfig.PARAM_ROLE_LEVEL);
        if (context != null && level.length() > 0) {
            LoginInfo.roleLevel = level;
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("roleLevel", level)
                    .apply();
        }
    }

    private static String value(Map<String, Object> data, String key) {
        if (data == null || data.get(key) == null) {
            return "";
        }
        return String.valueOf(data.get(key));
    }

    // ============================== 生命周期 ==============================

    public void onStart() {
        DebugUtil.dev(TAG, "onStart");
    }

    public void onResume() {
        DebugUtil.dev(TAG, "onResume");
    }

    public void onReStart() {
        DebugUtil.dev(TAG, "onReStart");
    }

    public void onPause() {
        DebugUtil.dev(TAG, "onPause");
    }

    public void onStop() {
        DebugUtil.dev(TAG, "onStop");
    }

    /** 停止数据日志的计时器 */
    public void onDestroy() {
        if (dataLog != null) {
            dataLog.release();
        }
    }

    public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
        DebugUtil.dev(TAG, "onActivityResult " + requestCode + " " + resultCode);
        GooglePayManager.getInstance().handleActivityResult(requestCode, resultCode, data);
        onPickImageResult(requestCode, resultCode, data);
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        LiveStarter.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DebugUtil.dev(TAG, "onRequestPermissionsResult " + requestCode);
    }

    // ============ login ============

    /** 只用第三方（Facebook）帐号登录，须在authorize之前调用 */
    public void setOnlyFBLogin() {
        LoginManager.showAllLoginTypes = false;
    }

    /** 打开登录框，登录成功时listener.onComplete收到username、suid、signStr、timestamp等 */
    public void authorize(Activity activity, WelvarenDialogListener listener) {
        LoginManager.getInstance().login(activity, listener);
    }

    /** 切换帐号：游客帐号先提示绑定，正式帐号显示登录过的帐号 */
    public void switchUser(Activity activity, WelvarenDialogListener listener) {
        LoginManager.getInstance().bindLogin(activity, listener);
    }

    /** 退出登录：清除当前用户及其自动登录凭证 */
    public void cleanLocalData(Activity activity) {
        LoginManager.getInstance().clearCurrentUser();
    }

    public void authLogout(Activity activity, WelvarenLogoutListener listener) {
        LoginManager.getInstance().logout(activity, listener);
    }

    public boolean isLogin() {
        return LoginManager.getInstance().isLoggedIn();
    }

    /** 游客帐号绑定正式帐号，成功时code 0及username、timestamp、suid、suidSignStr */
    public void bindTmpAccount(Activity activity, final SsjjHaiWaiListener listener) {
        LoginManager.getInstance().bindUser(activity, new WelvarenDialogListener() {
            public void onComplete(Bundle values) {
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                for (String key : values.keySet()) {
                    params.add(key, values.getString(key));
                }
                listener.onCallback(0, "", params);
            }

            public void onWelvarenException(WelvarenException e) {
                listener.onCallback(1, e.getMessage(), new SsjjHaiWaiParams());
            }

            public void onError(DialogError e) {
                listener.onCallback(1, e.getMessage(), new SsjjHaiWaiParams());
            }

            public void onCancel() {
                listener.onCallback(1, "cancel", new SsjjHaiWaiParams());
            }
        });
    }

    /** 当前游戏服，随帐号参数上报 */
    public void setServerId(String serverId) {
        if (appContext != null) {
            DeviceInfo.getInstance(appContext).serverId = serverId;
        }
    }

    /** 聊天翻译：成功时code 0，msg为译文 */
    public void translateContent(Activity activity, String content, SsjjHaiWaiListener listener) {
        Translator.getInstance().translate(activity, content, listener);
    }

    /** 切换大区（asia/europe），重启后生效 */
    public void changLocation(Context context, String location) {
        WelvarenLanguage.setSpLocation(context, location);
        WelvarenLanguage.setIsSwitchServer(context, true);
    }

    public WelvarenLanguage.RegionInfo getRegionInfo() {
        return WelvarenLanguage.getRegionInfo();
    }

    /** 切换语言（cn/en/hk/ru），与当前相同时返回false */
    public boolean selectLanguage(Activity activity, String lang) {
        if (!WelvarenLanguage.needUpdateRegion(lang)) {
            return false;
        }
        WelvarenLanguage.updateRegion(WelvarenLanguage.getCurrentRegion());
        return true;
    }

    // ============ pay ============

    /**
     * 打开储值界面；isShowMC为false时只显示Google Play等非第三方渠道，结果交给listener
     */
    public void pay(Activity activity, WelvarenTradeInfo tradeInfo, SsjjPurchaseCallBackListener listener) {
        DeviceInfo.getInstance(activity).roleId = tradeInfo.roleId;
        PayDialog dialog = new PayDialog(activity, tradeInfo, tradeInfo.isShowMC, listener);
        dialog.setCallbackInfo(tradeInfo.callbackInfo);
        dialog.showDialog(tradeInfo);
    }

    // ============ social ============

    /** Facebook登录、分享、邀请的回调管理器，结果经doOnActivityResult交给它 */
    public final CallbackManager fbCallbackManager = CallbackManager.Factory.create();

    /**
     * 分享与点赞弹窗，打开分享页；首次分享成功当天有奖励：code 0，type_shared为fb_shared/vk_shared；
     * 当天已领取：code 1，msg "1"；分享失败：code 1，msg "0"
     */
    public void showShareDialog(Activity activity, FBShareDoc shareDoc, FBLikeDoc likeDoc, VkJoinDoc vkJoinDoc,
            VKShareDoc vkShareDoc, String roleId, String serverId, SsjjHaiWaiListener listener) {
        ShareAndLike.showShareAndLikeDialog(activity, shareDoc, likeDoc, fbCallbackManager, vkJoinDoc, vkShareDoc,
                FBVKShareDialog.TAB_HOST_SHARE_TAB, roleId, serverId, listener);
    }

    /** 分享与点赞弹窗，打开点赞页（FB点赞、加入VK群组），结果同showShareDialog */
    public void showLikeDialog(Activity activity, FBShareDoc shareDoc, FBLikeDoc likeDoc, VkJoinDoc vkJoinDoc,
            VKShareDoc vkShareDoc, String roleId, String serverId, SsjjHaiWaiListener listener) {
        ShareAndLike.showShareAndLikeDialog(activity, shareDoc, likeDoc, fbCallbackManager, vkJoinDoc, vkShareDoc,
                FBVKShareDialog.TAB_HOST_LIKE_TAB, roleId, serverId, listener);
    }

    /** 打开FB粉丝页点赞（FB客户端，没有时为网页） */
    public void fbLike(Activity activity, String pageId, String likeUrl) {
        FbLike.showFbLikeView(activity, pageId, likeUrl);
    }

    /** 分享到VK（未授权时先VK授权）：code 0成功，1失败，2取消 */
    public void shareToVK(Activity activity, String url, String title, String imagePath, String desc,
            SsjjHaiWaiListener listener) {
        VKShare.getInstance().shareToVK(activity, url, title, imagePath, desc, listener);
    }

    /** 邀请FB好友（游戏请求），未登录FB时先登录 */
    public void inviteFBfriends(Activity activity, List idsToInvite, String message, WelvarenSocialCallback callback) {
        FBInviteFriends.getInstance().init(activity, idsToInvite, message, fbCallbackManager, callback);
        FBInviteFriends.getInstance().inviteFriends();
    }

    /** 可邀请的FB好友列表（FBFriend） */
    public void getFBfriendsList(Activity activity, FBGetFriendsListCallback callback) {
        FBGetFriendsList.getInstance().setActivity(activity, fbCallbackManager, callback);
        FBGetFriendsList.getInstance().getFriendsList();
    }

    /** 安装了本游戏的FB好友及其平台帐号（FBFriend的userId、userName） */
    public void getFBfriendListWithAppInstall(Activity activity, FBGetFriendsListCallback callback) {
        FBLeaderBoardsFriends.getInstance().setActivity(activity, fbCallbackManager, callback);
        FBLeaderBoardsFriends.getInstance().getFriendsList();
    }

    /** FB用户信息：code 0，userInfo为{id, name, picture}；userId为null时是当前FB用户 */
    public void getFBUserInfo(Activity activity, String userId, SsjjHaiWaiListener listener) {
        FBGetFriendsList.getInstance().getFBUserInfo(activity, userId, fbCallbackManager, listener);
    }

    // ============ push ============

    /** 商店评价引导：评价时code 0，关闭时code 2 */
    public void storePraiseGuide(Activity activity, SsjjHaiWaiListener listener) {
        PraiseManager.showPraiseDialog(activity, listener);
    }

    /** 在SDK的网页界面打开论坛 */
    public void openBBS(Activity activity, String url) {
        WelvarenWebViewActivity.openWelvarenActivityWebView(activity, url, null);
    }

    /** 储值成功：金额event_purchase_amount */
    public void purchaseEvent(Activity activity, Map<String, Object> data) {
        String amount = value(data, SsjjConfig.PARAM_PURCHASE_EVENT_AMOUNT);
        WelvarenMediaAppsflyer.getInstance().purchaseEvent(activity, amount);
        FacebookTracker.getInstance().trackPurchase(activity, amount);
        WelvarenFirebaseAnalytics.getInstance().logPurchase(amount);
        AdjustTracker.getInstance().trackPurchase(amount);
    }

    /** 完成新手引导：步骤event_finish_guide_content_id */
    public void finishGuideEvent(Activity activity, Map<String, Object> data) {
        String contentId = value(data, SsjjConfig.PARAM_FINISH_GUIDE_EVENT_CONTENT_ID);
        WelvarenMediaAppsflyer.getInstance().finishGuideEvent(activity, contentId);
        FacebookTracker.getInstance().trackTutorialComplete(activity, contentId);
        WelvarenFirebaseAnalytics.getInstance().logFinishGuide(contentId);
        AdjustTracker.getInstance().trackFinishGuide(contentId);
    }

    public void marryEvent(Activity activity, Map<String, Object> data) {
        FacebookTracker.getInstance().trackMarry(activity);
    }

    public void joinGangsEvent(Activity activity, Map<String, Object> data) {
        WelvarenMediaAppsflyer.getInstance().joinGangsEvent(activity);
        FacebookTracker.getInstance().trackJoinGang(activity);
        WelvarenFirebaseAnalytics.getInstance().logJoinGangs();
    }

    public void speakWorld(Activity activity, Map<String, Object> data) {
        WelvarenMediaAppsflyer.getInstance().speakWorld(activity);
        FacebookTracker.getInstance().trackSpeak(activity);
    }

    /** 自定义事件，发给AppsFlyer、Facebook和Firebase */
    public void eventLog(Activity activity, String name) {
        EventTracker.getInstance().trackAllPlatforms(activity, name);
    }

    /** 登录前加载开始、结束，点击进入游戏，角色登录，选择服务器：流程事件记录 */
    public void loadStartBeforeLoginLog(Activity activity, Map<String, Object> data) {
        com.welvaren.sdk.EventTracker.track(activity, "game_01", "load_start_before_login", "");
    }

    public void loadFinishBeforeLoginLog(Activity activity, Map<String, Object> data) {
        com.welvaren.sdk.EventTracker.track(activity, "game_02", "load_finish_before_login", "");
    }

    public void clickEnterLog(Activity activity, Map<String, Object> data) {
        com.welvaren.sdk.EventTracker.track(activity, "game_03", "click_enter_game", "");
    }

    public void roleLoginLog(Activity activity, Map<String, Object> data) {
        readRole(data);
        com.welvaren.sdk.EventTracker.track(activity, "game_04", "role_login", roleId + " " + roleName);
    }

    public void loginServerLog(Activity activity, Map<String, Object> data) {
        com.welvaren.sdk.EventTracker.track(activity, "game_05", "login_server", value(data, SsjjConfig.PARAM_SELECT_SERVICE));
    }

    // ============ fn platform adapters ============

    private static final int REQUEST_PICK_IMAGE = 624;

    private Activity pickActivity;

    private SsjjHaiWaiListener pickListener;

    /** 悬浮按钮：已登录时回调listener.onSuccess，由游戏显示按钮（Plugin.show） */
    public void setPluginListener(WelvarenPluginListener listener) {
        if (listener != null && isLogin()) {
            listener.onSuccess();
        }
    }

    /** 联系客服：记下游戏服和角色，打开客服页（FB粉丝页） */
    public void openCustomerServices(Activity activity, String serverId, String roleId) {
        setServerId(serverId);
        DeviceInfo.getInstance(activity).roleId = roleId;
        ShareAndLike.showLikePage(activity, StringResources.localize("客服"));
    }

    /** 从相册选图片：code 0及hw_param_local_outputPath，取消时code 1 */
    public void pickImageFromLocal(Activity activity, SsjjHaiWaiListener listener) {
        pickActivity = activity;
        pickListener = listener;
        ImageUtils.pickImage(activity, REQUEST_PICK_IMAGE);
    }

    private void onPickImageResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE || pickListener == null) {
            return;
        }
        SsjjHaiWaiListener listener = pickListener;
        pickListener = null;
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            listener.onCallback(1, "cancel", new SsjjHaiWaiParams());
            return;
        }
        SsjjHaiWaiParams params = new SsjjHaiWaiParams();
        params.add("hw_param_local_outputPath", ImageUtils.getRealPathFromUri(pickActivity, data.getData()));
        listener.onCallback(0, "", params);
    }

    /** 激励视频广告：本包未接入广告平台，没有可播放的广告 */
    public boolean isRewardedVideoAdAvailable() {
        return false;
    }

    public void showRewardedVideoAd(String placementName, String position, SsjjHaiWaiListener listener) {
        listener.onCallback(1, "no rewarded video ad", new SsjjHaiWaiParams());
    }

    /** 头像服务：本包没有头像服务器的接口 */
    public void uploadHeadImage(String imagePath, String imageType, SsjjHaiWaiParams customSize, boolean isCompress,
            SsjjHaiWaiListener listener) {
        listener.onCallback(1, "head image service not available", new SsjjHaiWaiParams());
    }

    public void getHeadImage(Activity activity, String imageId, SsjjHaiWaiListener listener) {
        listener.onCallback(1, "head image service not available", new SsjjHaiWaiParams());
    }
}
