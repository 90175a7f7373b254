/*
 * Connects the game's generic FN API calls to regional SDK features: account binding, head images,
 * Facebook and VK social actions, event logging, Google Play Games, rewarded video, translation
 * and language settings. init fills a static list of JSON descriptors, and isSurportApi searches
 * that list by apiName. invoke moves onto the UI thread and sends the same names to private
 * handlers. Most handlers read hw_param_* keys from the incoming SsjjFNParams and call the
 * Welvaren singleton or GoogleGameService. They then translate the SDK's result code, where 0
 * means success, into the FN listener's convention of 1 for success and 0 for failure. Many
 * handlers, including every logging one, never call the listener back.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.RefUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.lanvelor.fnsdk.google.GoogleGameService;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenLanguage;
import com.welvaren.social.FBFriend;
import com.welvaren.social.FBGetFriendsListCallback;
import com.welvaren.social.FBLikeDoc;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.VKShareDoc;
import com.welvaren.social.VkJoinDoc;
import com.welvaren.social.WelvarenSocialCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, so a concrete subclass supplies the rest of the SsjjFNSpecialAdapter contract. The
 * static descriptor list is shared by every instance of every subclass, not held per adapter.
 */
public abstract class FNSpecialAdapterHW extends SsjjFNSpecialAdapter {
    private static final String tag = "FNSpecialAdapterHaiwai";

    private static final String SHRAE_TYPE = "share";
    private static final String LIKE_TYPE = "like";

    /**
     * 自定义api列表
     */
    private static ArrayList<JSONObject> sApiList;

    static {
        // The list exists from class load. Before init runs, getApiList returns an empty list and
        // isSurportApi returns false; neither fails on null.
        sApiList = new ArrayList<JSONObject>();
    }

    /**
     * Returns the live static list itself, not a copy. Callers see entries added by later init
     * calls, and anything they add or remove changes what isSurportApi answers.
     */
    public static ArrayList<JSONObject> getApiList() {
        return sApiList;
    }

    /**
     * A linear scan over the apiName field of each descriptor that returns at the first match. The
     * match is case-sensitive: "hw_api_getdid" is not found here, although invoke accepts that
     * name because it compares hw_api_getDid with equalsIgnoreCase.
     */
    @Override
    public boolean isSurportApi(String funcName) {
        for (JSONObject object : sApiList) {
            String apiName = object.optString("apiName");
            if (funcName.equals(apiName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void init(final Activity activity, SsjjFNAdapter fnAdapter) {
        // super.init runs first so the base adapter is set up before descriptors are added.
        // Entries are appended, never replaced, so a second init call adds a second copy of each.
        // isSurportApi stops at the first match, so its answers stay the same.
        super.init(activity, fnAdapter);

        // TODO： 自定义接口按照该格式添加 -- begin
        sApiList.add(transformJson("功能API", "hw_api_getFirebaseToken", "获取FirebaseToken", false));
        // Each descriptor holds a group label, apiName, description and the needEditText flag.
        // apiName must equal a string tested in invoke for the call to do anything.
        sApiList.add(transformJson("功能API", "hw_api_showBbs", "游戏论坛", false));
        sApiList.add(transformJson("功能API", "hw_api_openCustomerServices", "联系客服", false));
        sApiList.add(transformJson("功能API", "hw_api_bindTempAccount", "临号绑定账号", false));
        sApiList.add(transformJson("功能API", "hw_api_uploadHeadImage", "上传头像", false));
        sApiList.add(transformJson("功能API", "hw_api_getHeadImage", "获取头像", false));
        sApiList.add(transformJson("功能API", "hw_api_pickImageFromLocal", "选择本地相册", false));
        sApiList.add(transformJson("功能API", "hw_api_pickImageFromCamera", "拍照", true));
        sApiList.add(transformJson("功能API", "hw_api_pickImageFromCrop", "裁剪", false));
        sApiList.add(transformJson("功能API", "hw_api_translateContent", "翻译接口", true));
        sApiList.add(transformJson("功能API", "hw_api_selectLanguage", "选择语言接口", true));
        sApiList.add(transformJson("功能API", "hw_api_getRegionInfo", "获取地区信息接口", true));
        sApiList.add(transformJson("功能API", "hw_api_invoke", "invoke接口", true));
        sApiList.add(transformJson("功能API", "hw_api_getDid", "获取did", false));

        // Every logging handler in invoke only forwards an event to Welvaren and never calls the
        // listener, so callers of these names should not wait for a result.
        sApiList.add(transformJson("日志API", "hw_api_logloadStartBeforeLogin", "登录前加载开始日志", false));
        sApiList.add(transformJson("日志API", "hw_api_logloadFinishBeforeLogin", "登录前加载结束日志", false));
        sApiList.add(transformJson("日志API", "hw_api_logClickEnterLog", "点击进入游戏日志", false));
        sApiList.add(transformJson("日志API", "hw_api_logFinishGuide", "完成新手引导日志", false));
        sApiList.add(transformJson("日志API", "hw_api_logPaySuccess", "支付成功日志", true));
        sApiList.add(transformJson("日志API", "hw_api_logRoleLoginLog", "角色登录日志", true));
        sApiList.add(transformJson("日志API", "hw_api_loginServerLog", "登录服务器日志", true));
        sApiList.add(transformJson("日志API", "hw_api_logEventLog", "自定义日志", true));
        sApiList.add(transformJson("日志API", "hw_api_logMarry", "结婚日志", true));
        sApiList.add(transformJson("日志API", "hw_api_logJoinGangs", "加入帮派日志", true));
        sApiList.add(transformJson("日志API", "hw_api_logSpeakWorld", "向世界说话日志", true));

        // In this group, connect and checkConnect report back through the listener, and so does
        // storePraiseGuide through Welvaren. The rest return nothing.
        sApiList.add(transformJson("Google API", "hw_api_storePraiseGuide", "Google评价引导(应用内弹窗)", false));
        sApiList.add(transformJson("Google API", "hw_api_googleService_connect", "Google服务连接", false));
        sApiList.add(transformJson("Google API", "hw_api_googleService_showLeaderboards", "展示排行榜", false));
        sApiList.add(transformJson("Google API", "hw_api_googleService_showAchievements", "展示成就", false));
        sApiList.add(transformJson("Google API", "hw_api_googleService_unLockAchievement", "解锁成就", false));
        sApiList.add(transformJson("Google API", "hw_api_googleService_submitLeaderboardScore", "提交排行榜分数", false));
        sApiList.add(transformJson("Google API", "hw_api_googleService_disconnect", "断开Google服务连接", false));
        sApiList.add(transformJson("Google API", "hw_api_googleService_checkConnect", "检查Google服务连接", false));

        // The two friend-list names share FBFriendsCallback for their results. fbLike reads its
        // page data from FNConfigHR instead of params.
        sApiList.add(transformJson("FB API", "hw_api_getFBFriendList", "获取FB好友列表", false));
        sApiList.add(transformJson("FB API", "hw_api_inviteFBfriends", "邀请FB好友", false));
        sApiList.add(transformJson("FB API", "hw_api_getFBfriendListWithAppInstall", "获取安装应用的FB好友", false));
        sApiList.add(transformJson("FB API", "hw_api_getFBUserInfo", "获取FB用户信息", false));
        sApiList.add(transformJson("FB API", "hw_api_fbLike", "FB点赞", false));

        // Both dialog names lead to showShareAndLike, which picks the Welvaren method by a type
        // string.
        sApiList.add(transformJson("FB API", "hw_api_fbShowShareDialog", "FB分享弹窗", false));
        sApiList.add(transformJson("FB API", "hw_api_fbShowLikeDialog", "FB点赞弹窗", false));

        // Ad availability is reported only through the callback code. Showing an ad needs a
        // logged-in Welvaren session.
        sApiList.add(transformJson("广告 API", "hw_api_isRewardedVideoAvailable", "判断是否可播放广告", false));
        sApiList.add(transformJson("广告 API", "hw_api_showRewardedVideo", "播放广告", false));

        // The VK descriptors are listed only when Welvaren.mRegion equals "7" at the moment init
        // runs. invoke sends the VK names to their handlers whatever the region, so this check
        // affects only isSurportApi and getApiList.
        if ("7".equals(Welvaren.mRegion)) {
            sApiList.add(transformJson("俄语 API", "hw_api_joinVKGroup", "加入VK", false));
            sApiList.add(transformJson("俄语 API", "hw_api_inviteToVK", "邀请VK", false));
            sApiList.add(transformJson("俄语 API", "hw_api_getVKFriendWithUninstall", "获取VK未安装好友列表", false));
            sApiList.add(transformJson("俄语 API", "hw_api_getVKFriendWithInstall", "获取VK已安装好友列表", false));
        }
        // TODO： 自定义接口按照该格式添加 -- end
    }

    @Override
    public void invoke(final Activity activity, final String funcName, final SsjjFNParams params, final SsjjFNListener listener) {
        // All dispatch runs through runOnUiThread, so handlers that show Toasts or dialogs run on
        // the main thread. If invoke is called on the UI thread the Runnable runs at once;
        // otherwise it is queued and invoke returns before the handler starts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Names are compared exactly, except hw_api_fbShowLikeDialog and hw_api_getDid,
                // which use equalsIgnoreCase. A name that matches no branch does nothing, and its
                // listener is never called.
                if ("hw_api_openCustomerServices".equals(funcName)) {
                    openCustomerServices(activity, params, listener);
                } else if ("hw_api_bindTempAccount".equals(funcName)) {
                    bindTempAccount(activity, listener);
                } else if ("hw_api_uploadHeadImage".equals(funcName)) {
                    uploadHeadImage(activity, params, listener);
                } else if ("hw_api_pickImageFromCamera".equals(funcName)) {
                    pickImageFromCamera(activity, params, listener);
                } else if ("hw_api_pickImageFromLocal".equals(funcName)) {
                    pickImageFromLocal(activity, params, listener);
                } else if ("hw_api_pickImageFromCrop".equals(funcName)) {
                    pickImageFromCrop(activity, params, listener);
                } else if ("hw_api_getHeadImage".equals(funcName)) {
                    getHeadImage(activity, params, listener);
                } else if ("hw_api_storePraiseGuide".equals(funcName)) {
                    storePraiseGuide(activity, params, listener);
                } else if ("hw_api_fbLike".equals(funcName)) {
                    fbLike(activity, params, listener);
                } else if ("hw_api_getFBFriendList".equals(funcName)) { // 获取FB好友列表
                    // Both friend-list calls wrap the listener in a new FBFriendsCallback. It
                    // turns FBFriend objects into SsjjFNParams, and it reports an empty result as
                    // success.
                    Welvaren.getInstance().getFBfriendsList(activity, new FBFriendsCallback(listener));
                } else if ("hw_api_getFBfriendListWithAppInstall".equals(funcName)) { // 获取安装应用的FB好友
                    Welvaren.getInstance().getFBfriendListWithAppInstall(activity, new FBFriendsCallback(listener));
                } else if ("hw_api_inviteFBfriends".equals(funcName)) { // 邀请FB好友
                    inviteFBfriends(activity, params, listener);
                } else if ("hw_api_getFBUserInfo".equals(funcName)) { // 获取FB用户信息
                    getFBUserInfo(activity, params, listener);
                } else if ("hw_api_logPaySuccess".equals(funcName)) {
                    logPaySuccess(activity, params, listener);
                } else if ("hw_api_logloadStartBeforeLogin".equals(funcName)) {
                    logloadStartBeforeLogin(activity, params, listener);
                } else if ("hw_api_logloadFinishBeforeLogin".equals(funcName)) {
                    logloadFinishBeforeLogin(activity, params, listener);
                } else if ("hw_api_logClickEnterLog".equals(funcName)) {
                    logClickEnterGame(activity, params, listener);
                } else if ("hw_api_logRoleLoginLog".equals(funcName)) {
                    logRoleLogin(activity, params, listener);
                } else if ("hw_api_loginServerLog".equals(funcName)) {
                    loginServerLog(activity, params, listener);
                } else if ("hw_api_logFinishGuide".equals(funcName)) {
                    logFinishGuide(activity, params, listener);
                } else if ("hw_api_logMarry".equals(funcName)) {
                    logMarry(activity, params, listener);
                } else if ("hw_api_logJoinGangs".equals(funcName)) {
                    logJoinGangs(activity, params, listener);
                } else if ("hw_api_logSpeakWorld".equals(funcName)) {
                    logSpeakWorld(activity, params, listener);
                } else if ("hw_api_logEventLog".equals(funcName)) {
                    logEventLog(activity, params, listener);
                } else if ("hw_api_googleService_connect".equals(funcName)) {
                    googleServiceConnect(activity, params, listener);
                } else if ("hw_api_googleService_showLeaderboards".equals(funcName)) {
                    googleServiceShowLeaderboards(activity, params, listener);
                } else if ("hw_api_googleService_showAchievements".equals(funcName)) {
                    googleServiceShowAchievements(activity, params, listener);
                } else if ("hw_api_googleService_unLockAchievement".equals(funcName)) {
                    googleServiceUnLockAchievement(activity, params, listener);
                } else if ("hw_api_googleService_submitLeaderboardScore".equals(funcName)) {
                    googleServiceSubmitLeaderboardScore(activity, params, listener);
                } else if ("hw_api_googleService_disconnect".equals(funcName)) {
                    googleServiceDisconnect(activity, params, listener);
                } else if ("hw_api_googleService_checkConnect".equals(funcName)) {
                    googleServiceCheckConnect(activity, params, listener);
                } else if ("hw_api_selectLanguage".equals(funcName)) { // 选择语言接口
                    selectLanguage(activity, params, listener);
                } else if ("hw_api_getRegionInfo".equals(funcName)) { // 获取地区信息接口
                    getRegionInfo(activity, params, listener);
                } else if ("hw_api_isRewardedVideoAvailable".equals(funcName)) { // 判断是否可以播放广告
                    isRewardedVideoAvailable(activity, params, listener);
                } else if ("hw_api_showRewardedVideo".equals(funcName)) { // 播放广告
                    showRewardedVideo(activity, params, listener);
                } else if ("hw_api_joinVKGroup".equals(funcName)) { // 加入VK
                    // The VK handlers live in FNSpecailRU and receive the activity, params and
                    // listener unchanged.
                    FNSpecailRU.joinVKGroup(activity, params, listener);
                } else if ("hw_api_inviteToVK".equals(funcName)) { // 邀请VK
                    FNSpecailRU.inviteToVK(activity, params, listener);
                } else if ("hw_api_getVKFriendWithUninstall".equals(funcName)) { // 获取VK未安装好友列表
                    FNSpecailRU.getVKFriendWithUninstall(activity, params, listener);
                } else if ("hw_api_getVKFriendWithInstall".equals(funcName)) { // 获取VK已安装好友列表
                    FNSpecailRU.getVKFriendWithInstall(activity, params, listener);
                } else if ("hw_api_fbShowShareDialog".equals(funcName)) {
                    // The type constant tells showShareAndLike whether to call showShareDialog or
                    // showLikeDialog by reflection.
                    showShareAndLike(activity, params, listener, SHRAE_TYPE);
                } else if ("hw_api_fbShowLikeDialog".equalsIgnoreCase(funcName)) {
                    showShareAndLike(activity, params, listener, LIKE_TYPE);
                } else if ("hw_api_translateContent".equals(funcName)) {
                    translateContent(activity, params, listener);
                } else if ("hw_api_showBbs".equals(funcName)) {
                    openGameBbs(activity, params, listener);
                } else if ("hw_api_getFirebaseToken".equals(funcName)) {
                    getFirebaseToken(activity, params, listener);
                } else if ("hw_api_invoke".equals(funcName)) {
                    invokeSdk(activity, params, listener);
                } else if ("hw_api_getDid".equalsIgnoreCase(funcName)) {
                    getSsjjData(activity, params, listener);
                }
            }
        });
    }

    private void getSsjjData(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        // Asks Welvaren for device data. On SDK state 0, it copies did, gaid and afuid into a
        // fresh params object and calls the listener with code 1. Any other state gives code 0
        // with empty params. The listener must be non-null because it is called without a check,
        // and the incoming params are not read.
        Welvaren.getInstance().getWelvarenData(activity, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int state, String msg, SsjjHaiWaiParams data) {
                if (state == 0) {
                    String did = data.get("did");
                    String gaid = data.get("gaid");
                    String afuid = data.get("afuid");

                    // This local shadows the method's params argument, so the caller's params
                    // object is never written to.
                    SsjjFNParams params = new SsjjFNParams();
                    params.put("did", did);
                    params.put("gaid", gaid);
                    params.put("afuid", afuid);

                    listener.onCallback(1, "获取成功", params);
                } else {
                    listener.onCallback(0, "获取失败", new SsjjFNParams());
                }
            }
        });
    }


    /**
     * 获取FirebaseToken
     *
     * @param activity
     * @param params
     * @param listener
     */
    private void getFirebaseToken(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        // With a null activity nothing happens and the listener is never called. The token is read
        // synchronously. A null or empty token gives code 0 with empty params; the method does not
        // wait for a token to be produced.
        if (activity != null) {
            String token = FirebaseInstanceId.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                if (listener != null) {
                    SsjjFNParams retData = new SsjjFNParams();
                    retData.put("hw_param_firebaseToken", token);
                    listener.onCallback(1, "FirebaseToken获取成功", retData);
                }
            } else {
                if (listener != null) {
                    SsjjFNParams retData = new SsjjFNParams();
                    listener.onCallback(0, "FirebaseToken获取失败", retData);
                }
            }
        }
    }

    /**
     * 打开游戏论坛
     *
     * @param activity
     * @param params
     * @param listener
     */
    private void openGameBbs(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        // No result is reported: a null activity or an empty hw_param_url skips the call silently.
        // params must be non-null because get runs before any check.
        String url = params.get("hw_param_url");
        if (activity != null && !TextUtils.isEmpty(url)) {
            Welvaren.getInstance().openBBS(activity, url);
        }
    }

    /**
     * 联系客服
     *
     * @param activity
     */
    private void openCustomerServices(final Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Server and role ids are passed on as read, and are null when the keys are missing. The
        // listener is accepted but never used.
        String serverId = params.get("hw_param_serverId");
        String roleId = params.get("hw_param_roleId");
        // 打开客服
        Welvaren.getInstance().openCustomerServices(activity, serverId, roleId);
    }

    /**
     * 绑定账号接口
     *
     * @param activity
     */
    private void bindTempAccount(final Activity activity, final SsjjFNListener listener) {
        // On SDK state 0, a success Toast is shown and the listener gets code 1 with username,
        // timestamp, suid and suidSignStr copied under hw_param_bind_* keys. Otherwise a failure
        // Toast is shown and the listener gets code 0 with empty params. The Toast appears even
        // when listener is null.
        Welvaren.getInstance().bindTmpAccount(activity, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int state, String mgs, SsjjHaiWaiParams data) {
                if (state == 0) {
                    String userName = data.get("username");
                    String timestamp = data.get("timestamp");
                    String suid = data.get("suid");
                    String suidSignStr = data.get("suidSignStr");

                    Toast.makeText(activity, "綁定成功！", Toast.LENGTH_LONG).show();
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        retData.put("hw_param_bind_username", userName);
                        retData.put("hw_param_bind_timestamp", timestamp);
                        retData.put("hw_param_bind_suid", suid);
                        retData.put("hw_param_bind_suidSignStr", suidSignStr);
                        listener.onCallback(1, "綁定成功", retData);
                    }
                } else {
                    Toast.makeText(activity, "綁定失敗", Toast.LENGTH_LONG).show();
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        listener.onCallback(0, "綁定失敗", retData);
                    }
                }
            }
        });
    }

    private void uploadHeadImage(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        String imagePath = params.get("hw_param_imagePath");
        String temp = params.get("hw_param_imageIsCompress");
        // Compression stays on unless hw_param_imageIsCompress is exactly "false". A missing key,
        // "FALSE" or "0" all keep it true.
        boolean imageIsCompress = true;
        if ("false".equals(temp)) {
            imageIsCompress = false;
        }
        String imageCustomSize = params.get("hw_param_imageCustomSize");
        String imageType = params.get("hw_param_imageType");

        // An empty customSize object is still passed when no size is given, so the SDK always
        // receives a params object and never null.
        SsjjHaiWaiParams customSize = new SsjjHaiWaiParams();
        if (!TextUtils.isEmpty(imageCustomSize)) {
            if (imageCustomSize.contains("*")) {
                // The size format is "width*height", and the star is escaped because split takes a
                // regex. "200*300" gives [200, 300], setting both keys. "*300" gives ["", "300"],
                // so the width becomes "0". "200*" gives just ["200"], because split drops
                // trailing empty strings, so the format Toast shows and no size keys are added.
                String[] size = imageCustomSize.split("\\*");
                if (size.length == 2) {
                    customSize.add("imgWidth", TextUtils.isEmpty(size[0]) ? "0" : size[0]);
                    customSize.add("imgHeight", TextUtils.isEmpty(size[1]) ? "0" : size[1]);
                } else {
                    Toast.makeText(activity, "自定义尺寸格式错误", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, "自定义尺寸格式错误", Toast.LENGTH_LONG).show();

            }
        }

        // The upload runs even after a size-format Toast, just without size keys. Code 0 becomes
        // listener code 1 with imageId and url. Other codes pass the SDK message on with code 0,
        // and "" + msg turns a null message into the text "null".
        Welvaren.getInstance().uploadHeadImage(imagePath, imageType, customSize, imageIsCompress, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                LogUtil.i("上传结果，code: " + code + " ,msg: " + msg);
                if (code == 0) {
                    String imageId = data.get("imageId");
                    String imageUrl = data.get("url");
                    LogUtil.i("上传成功，imageId: " + imageId + " ,imageUrl: " + imageUrl);
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        retData.put("hw_param_imageId", imageId);
                        retData.put("hw_param_imageUrl", imageUrl);
                        listener.onCallback(1, "", retData);
                    }
                } else {
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        listener.onCallback(0, "" + msg, retData);
                    }
                }
            }
        });
    }

    private void pickImageFromCamera(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        String outputPath = params.get("hw_param_camera_outputPath");
        SsjjHaiWaiParams sdkParams = convertFnParams(params);
    }

    private void pickImageFromLocal(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        // The incoming params are not read. On success, the SDK's hw_param_local_outputPath value
        // is forwarded under the same key. On failure, the SDK message goes out with code 0 and
        // empty params.
        Welvaren.getInstance().pickImageFromLocal(activity, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                LogUtil.i("选择图片结果，code: " + code + " ,msg: " + msg);
                if (code == 0) {
                    String imagePath = data.get("hw_param_local_outputPath");
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        retData.put("hw_param_local_outputPath", imagePath);
                        listener.onCallback(1, "", retData);
                    }
                } else {
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        listener.onCallback(0, "" + msg, retData);
                    }
                }
            }
        });
    }

    private void pickImageFromCrop(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        String inputPath = params.get("hw_param_imagePath");
        String outputPath = params.get("hw_param_crop_outputPath");

        SsjjHaiWaiParams sdkParams = new SsjjHaiWaiParams();
        sdkParams.add("hw_param_crop_aspectW", params.get("hw_param_crop_aspectW"));
        sdkParams.add("hw_param_crop_aspectH", params.get("hw_param_crop_aspectH"));
        sdkParams.add("hw_param_crop_outputW", params.get("hw_param_crop_outputW"));
        sdkParams.add("hw_param_crop_outputH", params.get("hw_param_crop_outputH"));
        sdkParams.add("hw_param_crop_fileType", params.get("hw_param_crop_fileType"));
    }

    private void getHeadImage(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        String imageId = params.get("hw_param_imageId");
        // Each result is posted to the main looper before the listener runs, so the listener
        // always runs on the main thread, whatever thread the SDK calls back on. Even on the main
        // thread the post defers the call to a later message. On success, the imageData value is
        // forwarded as an object, not a string, under hw_param_imageData.
        Welvaren.getInstance().getHeadImage(activity, imageId, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, final String msg, final SsjjHaiWaiParams data) {
                if (code == 0) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Object bitMapObj = data.getObj("imageData");
                            if (listener != null) {
                                SsjjFNParams retData = new SsjjFNParams();
                                retData.putObj("hw_param_imageData", bitMapObj);
                                listener.onCallback(1, msg, retData);
                            }
                        }
                    });

                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                SsjjFNParams retData = new SsjjFNParams();
                                listener.onCallback(0, msg, retData);
                            }
                        }
                    });
                }
            }
        });
    }

    private void storePraiseGuide(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        // Only the outcome is forwarded: code 1 with empty params on success, or code 0 with the
        // SDK message otherwise. No SDK data reaches the caller.
        Welvaren.getInstance().storePraiseGuide(activity, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                if (code == 0) {
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        listener.onCallback(1, "", retData);
                    }
                } else {
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        listener.onCallback(0, "" + msg, retData);
                    }
                }
            }
        });
    }

    private void fbLike(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // The page id and like URL both come from FNConfigHR, not from params. If either is empty
        // the call is logged and dropped. The listener is never called in either case.
        if (TextUtils.isEmpty(FNConfigHR.fbPageId) || TextUtils.isEmpty(FNConfigHR.fbLikeUrl)) {
            LogUtil.i("fbLike cancel, param is empty");
            return;
        }
        Welvaren.getInstance().fbLike(activity, FNConfigHR.fbPageId, FNConfigHR.fbLikeUrl);
    }

    /**
     * 显示分享或点赞弹窗
     *
     * @param activity
     * @param params
     * @param listener
     */
    private void showShareAndLike(Activity activity, SsjjFNParams params, final SsjjFNListener listener, String type) {
        LogUtil.i("调用showShareAndLike：" + type);

        // The Facebook and VK share and like documents are all built from FNConfigHR values on
        // every call, whichever dialog is shown. Only the role and server ids come from params.
        FBLikeDoc likeData = new FBLikeDoc(FNConfigHR.fbPageId, FNConfigHR.fbLikeUrl);
        FBShareDoc shareData = new FBShareDoc();
        shareData.link = FNConfigHR.fbShareLink;
        shareData.imageUrl = FNConfigHR.fbShareImageUrl;
        VkJoinDoc vkJoinDoc = new VkJoinDoc(FNConfigHR.vkJoinGroupID, FNConfigHR.vkJoinGroupLink);
        VKShareDoc vkShareDoc = new VKShareDoc(FNConfigHR.vkShareLink, FNConfigHR.vkShareTitle, FNConfigHR.vkShareImageUrl, FNConfigHR.vkShareDescription);
        String roleID = params.get("hw_param_fb_roleId");
        String serverId = params.get("hw_param_fb_serverId");
        // 回调监听器
        SsjjHaiWaiListener welvarenListener = new SsjjHaiWaiListener() {

            // When data is present, its "msg" value replaces the SDK message even if that value is
            // null, and type_shared and msg are copied into the result. State 0 maps to listener
            // code 1; any other state maps to 0.
            @Override
            public void onCallback(int state, String msg, SsjjHaiWaiParams data) {
                if (listener != null) {
                    SsjjFNParams retData = new SsjjFNParams();
                    if (data != null) {
                        retData.put("type_shared", data.get("type_shared"));
                        retData.put("msg", data.get("msg"));
                    }
                    if (state == 0) {
                        listener.onCallback(1, data != null ? data.get("msg") : msg, retData);
                    } else {
                        listener.onCallback(0, data != null ? data.get("msg") : msg, retData);
                    }
                }
            }
        };
        // Welvaren is reached through RefUtil reflection so that either SDK signature can be
        // called from the same code. The Class arrays below must match the SDK's parameter types
        // exactly for the method lookup to find the right overload.
        Object instance = RefUtil.invokeStatic("com.welvaren.net.Welvaren", "getInstance", null, null);
        if (SHRAE_TYPE.equals(type)) {
            // Old SDKs take FNAdapterHW's CallbackManager as a fourth argument, nine in all; newer
            // ones take eight. Any type other than "share" goes to the like branch below.
            if (FNAdapterHW.isOldSdk()) {
                RefUtil.invoke(instance, "showShareDialog", new Class[]{Activity.class, FBShareDoc.class, FBLikeDoc.class, CallbackManager.class, VkJoinDoc.class, VKShareDoc.class, String.class, String.class, SsjjHaiWaiListener.class}, new Object[]{activity, shareData, likeData, FNAdapterHW.mCallbackManager, vkJoinDoc, vkShareDoc, roleID, serverId, welvarenListener});
            } else {
                RefUtil.invoke(instance, "showShareDialog", new Class[]{Activity.class, FBShareDoc.class, FBLikeDoc.class, VkJoinDoc.class, VKShareDoc.class, String.class, String.class, SsjjHaiWaiListener.class}, new Object[]{activity, shareData, likeData, vkJoinDoc, vkShareDoc, roleID, serverId, welvarenListener});
            }
        } else {
            if (FNAdapterHW.isOldSdk()) {
                RefUtil.invoke(instance, "showLikeDialog", new Class[]{Activity.class, FBShareDoc.class, FBLikeDoc.class, CallbackManager.class, VkJoinDoc.class, VKShareDoc.class, String.class, String.class, SsjjHaiWaiListener.class}, new Object[]{activity, shareData, likeData, FNAdapterHW.mCallbackManager, vkJoinDoc, vkShareDoc, roleID, serverId, welvarenListener});
            } else {
                RefUtil.invoke(instance, "showLikeDialog", new Class[]{Activity.class, FBShareDoc.class, FBLikeDoc.class, VkJoinDoc.class, VKShareDoc.class, String.class, String.class, SsjjHaiWaiListener.class}, new Object[]{activity, shareData, likeData, vkJoinDoc, vkShareDoc, roleID, serverId, welvarenListener});
            }
        }
    }

    private void logPaySuccess(final Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // The amount is sent as the raw string under event_purchase_amount. With null params it is
        // the empty string, and with a missing key it is whatever get returns for that key.
        String money = "";
        if (params != null) {
            money = params.get("hw_param_log_money");
        }

        Map<String, Object> data = new HashMap<>();
        data.put("event_purchase_amount", money);

        Welvaren.getInstance().purchaseEvent(activity, data);
    }

    /**
     * A fixed event with no payload: params and listener are not used, and a null map is passed to
     * Welvaren.
     */
    private void logloadStartBeforeLogin(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        LogUtil.i("logloadStartBeforeLogin");

        Welvaren.getInstance().loadStartBeforeLoginLog(activity, null);
    }

    private void logloadFinishBeforeLogin(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        LogUtil.i("logloadFinishBeforeLogin");

        Welvaren.getInstance().loadFinishBeforeLoginLog(activity, null);
    }

    private void logClickEnterGame(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        LogUtil.i("logClickEnterGame");

        Welvaren.getInstance().clickEnterLog(activity, null);
    }

    private void logRoleLogin(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        LogUtil.i("logRoleLogin");

        // Missing keys leave null role name or id values in the map. Nothing is validated before
        // the event is sent.
        String roleName = params.get("hw_param_log_roleName");
        String roleId = params.get("hw_param_log_roleId");

        Map<String, Object> data = new HashMap<>();
        data.put("event_role_name", roleName);
        data.put("event_role_id", roleId);

        Welvaren.getInstance().roleLoginLog(activity, data);
    }

    private void loginServerLog(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        String serverId = params.get("hw_param_log_serverId");
        LogUtil.i("loginServerLog: " + serverId);

        // The server id is stored on the Welvaren singleton before the log event is sent, so both
        // use the same value, including null when the key is missing.
        Welvaren.getInstance().setServerId(serverId);

        Map<String, Object> data = new HashMap<>();
        data.put("event_select_service", serverId);

        Welvaren.getInstance().loginServerLog(activity, data);
    }

    private void logFinishGuide(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // The empty string is the default only when params is null. With params present, a missing
        // key gives whatever get returns.
        String contentId = "";
        if (params != null) {
            contentId = params.get("hw_param_logFinishGuide_contentId");
        }

        Map<String, Object> data = new HashMap<>();
        data.put("event_finish_guide_content_id", contentId);

        Welvaren.getInstance().finishGuideEvent(activity, data);
    }

    private void logMarry(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // The marry, join-gangs and speak-world events all send a fresh empty map, so no caller
        // data ever reaches them.
        Welvaren.getInstance().marryEvent(activity, new HashMap<String, Object>());
    }

    private void logJoinGangs(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        Welvaren.getInstance().joinGangsEvent(activity, new HashMap<String, Object>());
    }

    private void logSpeakWorld(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        Welvaren.getInstance().speakWorld(activity, new HashMap<String, Object>());
    }

    private void logEventLog(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Only the event name is forwarded, with no payload. params must be non-null because get
        // is called directly.
        String name = params.get("hw_param_logEventName");
        Welvaren.getInstance().eventLog(activity, name);
    }

    private void googleServiceConnect(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        // Only SDK codes 0 and 1 reach the listener, as 1 and 0. Any other code leaves the caller
        // without a callback.
        GoogleGameService.getInstance().connect(activity, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams ssjjHaiWaiParams) {
                if (code == 0) {
                    SsjjFNParams retData = new SsjjFNParams();
                    if (listener != null) {
                        listener.onCallback(1, "connected success", retData);
                    }
                } else if (code == 1) {
                    SsjjFNParams retData = new SsjjFNParams();
                    if (listener != null) {
                        listener.onCallback(0, "connected failed", retData);
                    }
                }
            }
        });
    }

    /**
     * Shows the Google UI with no callback: the listener is never called, and success or failure
     * is not reported.
     */
    private void googleServiceShowLeaderboards(final Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        GoogleGameService.getInstance().showLeaderboards(activity);
    }

    private void googleServiceShowAchievements(final Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        GoogleGameService.getInstance().showAchievements(activity);
    }

    private void googleServiceUnLockAchievement(final Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Errors as well as exceptions are logged here, so neither escapes the UI-thread Runnable
        // that invoke posts.
        try {
            String achievementId = params.get("hw_param_google_achievementId");
            GoogleGameService.getInstance().unLockAchievement(activity, achievementId);
        } catch (Exception e) {
            LogUtil.e("解锁成就发生异常...");
            e.printStackTrace();
        } catch (Throwable e) {
            LogUtil.e("解锁成就发生错误...");
            e.printStackTrace();
        }
    }

    private void googleServiceSubmitLeaderboardScore(final Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        String leaderboardId = params.get("hw_param_google_leaderboardId");
        String score = params.get("hw_param_google_score");

        // 1000 is the fallback score. A null, empty or non-numeric hw_param_google_score such as
        // "12a" makes Long.valueOf throw, the exception is printed, and 1000 is submitted. "2500"
        // submits 2500.
        long scoreL = 1000;
        try {
            scoreL = Long.valueOf(score);
        } catch (Exception e) {
            e.printStackTrace();
        }

        GoogleGameService.getInstance().submitLeaderboardScore(activity, leaderboardId, scoreL);
    }

    private void googleServiceDisconnect(final Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Disconnects without notifying the listener. Use checkConnect afterward to learn the
        // state.
        GoogleGameService.getInstance().disconnect();
    }

    /**
     * 检查Google服务连接
     */
    private void googleServiceCheckConnect(final Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // A synchronous state check that never waits on the service. With a null listener it only
        // queries and reports nothing.
        boolean ret = GoogleGameService.getInstance().isConnected();
        if (listener != null) {
            if (ret) {
                LogUtil.i("已经连接");
                SsjjFNParams retData = new SsjjFNParams();
                listener.onCallback(1, "Connected", retData);
            } else {
                LogUtil.i("未连接");
                SsjjFNParams retData = new SsjjFNParams();
                listener.onCallback(0, "Not connect", retData);
            }
        }
    }

    /**
     * 选择语言接口
     *
     * @param activity
     * @param params
     * @param listener
     */
    private void selectLanguage(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        String lang = params.get("hw_param_language_type");
        // The SDK's boolean result decides the code. The callback carries null params, so
        // listeners must not assume a params object here.
        boolean ret = Welvaren.getInstance().selectLanguage(activity, lang);
        if (listener != null) {
            if (ret) {
                listener.onCallback(1, "Swtich success", null);
            } else {
                listener.onCallback(0, "Swtich fail", null);
            }
        }
    }

    /**
     * 获取地区信息接口
     *
     * @param activity
     * @param listener
     */
    private void getRegionInfo(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        if (listener != null) {
            // Nothing is queried when listener is null. A null RegionInfo gives code 0 with null
            // params; otherwise location, country and lang are copied.
            WelvarenLanguage.RegionInfo regionInfo = Welvaren.getInstance().getRegionInfo();
            if (regionInfo == null) {
                listener.onCallback(0, "Get Region information fail", null);
            } else {
                SsjjFNParams data = new SsjjFNParams();
                data.put("hw_param_location", regionInfo.location);
                data.put("hw_param_country", regionInfo.country);
                data.put("hw_param_lang", regionInfo.lang);

                listener.onCallback(1, "success", data);
            }
        }
    }

    /**
     * 判断是否可以播放广告
     *
     * @param activity
     * @param listener
     */
    private void isRewardedVideoAvailable(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        if (listener != null) {
            // Availability is reported only through the code. The message is always empty and the
            // params are null.
            if (Welvaren.getInstance().isRewardedVideoAdAvailable()) {
                listener.onCallback(1, "", null);
            } else {
                listener.onCallback(0, "", null);
            }
        }
    }

    /**
     * 播放广告
     *
     * @param activity
     * @param params   options包括：1.placementName, 2.position
     * @param listener
     */
    private void showRewardedVideo(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        if (listener != null) {
            // A null listener skips everything, including showing the ad. Without a login the call
            // ends with code 0 before any params are read.
            if (!Welvaren.getInstance().isLogin()) {
                listener.onCallback(0, "Please login first", null);
                return;
            }
            String placementName = params.get("hw_param_video_placementName");
            String position = params.get("hw_param_video_position");
            // On SDK code 0, placementId, placementName, rewardName and rewardAmount are copied
            // under hw_param_video_* keys with code 1. Any other code gives code 0 with null
            // params.
            Welvaren.getInstance().showRewardedVideoAd(placementName, position, new SsjjHaiWaiListener() {
                @Override
                public void onCallback(int code, String msg, SsjjHaiWaiParams result) {
                    if (code == 0) {
                        SsjjFNParams data = new SsjjFNParams();
                        data.put("hw_param_video_placementId", result.get("placementId"));
                        data.put("hw_param_video_placementName", result.get("placementName"));
                        data.put("hw_param_video_rewardName", result.get("rewardName"));
                        data.put("hw_param_video_rewardAmount", result.get("rewardAmount"));
                        listener.onCallback(1, "Play video success", data);
                    } else {
                        listener.onCallback(0, "Play video fail", null);
                    }
                }
            });
        }
    }

    private void translateContent(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        LogUtil.i("调用翻译接口...");
        String content = params.get("hw_param_translate_content");
        // The SDK's result params are not copied. The listener receives the SDK message and a
        // fresh empty params object for both success and failure.
        Welvaren.getInstance().translateContent(activity, content, new SsjjHaiWaiListener() {

            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams ssjjHaiWaiParams) {
                if (code == 0) {
                    if (listener != null) {
                        listener.onCallback(1, msg, new SsjjFNParams());
                    }
                } else if (listener != null) {
                    listener.onCallback(0, msg, new SsjjFNParams());
                }
            }
        });
    }

    /**
     * 邀请FB好友：hw_param_idsToInvite（FB id的列表）、hw_param_inviteDoc
     */
    private void inviteFBfriends(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        // hw_param_idsToInvite must hold a List object stored with putObj; any other type makes
        // this cast throw ClassCastException. A missing key passes null to the SDK.
        List idsToInvite = (List) params.getObj("hw_param_idsToInvite");
        Welvaren.getInstance().inviteFBfriends(activity, idsToInvite, params.get("hw_param_inviteDoc"), new WelvarenSocialCallback() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onCallback(1, "invite success", new SsjjFNParams());
                }
            }

            @Override
            public void onFail(String msg) {
                if (listener != null) {
                    listener.onCallback(0, msg, new SsjjFNParams());
                }
            }
        });
    }

    /**
     * 获取FB用户信息：hw_param_fb_user_id，为空时是当前FB用户；
     * 返回hw_param_fb_user_id、hw_param_fn_user_name、hw_param_fn_user_imageUrl
     */
    private void getFBUserInfo(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        String userId = params.get("hw_param_fb_user_id");
        // userInfo arrives as a JSON string, and id, name and picture are read with optString, so
        // missing fields become empty strings. If picture is a nested object, optString returns
        // its JSON text. A malformed string gives code 0 with the exception text.
        Welvaren.getInstance().getFBUserInfo(activity, TextUtils.isEmpty(userId) ? null : userId, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                if (listener == null) {
                    return;
                }
                if (code == 0) {
                    try {
                        JSONObject userInfo = new JSONObject(data.get("userInfo"));
                        SsjjFNParams retData = new SsjjFNParams();
                        retData.put("hw_param_fb_user_id", userInfo.optString("id"));
                        retData.put("hw_param_fn_user_name", userInfo.optString("name"));
                        retData.put("hw_param_fn_user_imageUrl", userInfo.optString("picture"));
                        listener.onCallback(1, msg, retData);
                    } catch (JSONException e) {
                        listener.onCallback(0, e.toString(), new SsjjFNParams());
                    }
                } else {
                    listener.onCallback(0, msg, new SsjjFNParams());
                }
            }
        });
    }

    /**
     * FB好友列表（FBFriend）-> hw_param_fb_friendlist：
     * SsjjFNParams{hw_param_fb_friend_id, _fbName, _imageUrl, _userId, _userName}的列表
     */
    private static class FBFriendsCallback implements FBGetFriendsListCallback {
        /**
         * Kept for the life of the callback. It may be null, in which case results are built and
         * then dropped.
         */
        private final SsjjFNListener listener;

        FBFriendsCallback(SsjjFNListener listener) {
            this.listener = listener;
        }

        @Override
        public void ongetListSuccess(ArrayList<?> friends) {
            // Each element is cast to FBFriend, so a list holding anything else throws
            // ClassCastException. A friend's five fields become one SsjjFNParams, and the whole
            // list is stored as an object under hw_param_fb_friendlist with code 1.
            ArrayList<SsjjFNParams> list = new ArrayList<SsjjFNParams>();
            for (Object o : friends) {
                FBFriend friend = (FBFriend) o;
                SsjjFNParams item = new SsjjFNParams();
                item.put("hw_param_fb_friend_id", friend.id);
                item.put("hw_param_fb_friend_fbName", friend.fbName);
                item.put("hw_param_fb_friend_imageUrl", friend.imageURL);
                item.put("hw_param_fb_friend_userId", friend.userId);
                item.put("hw_param_fb_friend_userName", friend.userName);
                list.add(item);
            }
            SsjjFNParams data = new SsjjFNParams();
            data.putObj("hw_param_fb_friendlist", list);
            if (listener != null) {
                listener.onCallback(1, "", data);
            }
        }

        @Override
        public void ongetListError() {
            // A failure carries only a fixed message and empty params. No SDK detail is passed on.
            if (listener != null) {
                listener.onCallback(0, "get friend list fail", new SsjjFNParams());
            }
        }

        @Override
        public void ongetListNull() { // 没有玩本游戏的好友：空列表
            ongetListSuccess(new ArrayList<FBFriend>());
        }
    }

    /**
     * invoke接口：读取方法名与方法参数并转换参数
     *
     * @param activity
     * @param params
     * @param listener
     */
    private void invokeSdk(final Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Returns without any callback when activity or listener is null.
        // hw_param_invoke_method_params must hold an SsjjFNParams object stored with putObj, or
        // the cast throws.
        if (activity == null || listener == null) {
            return;
        }
        String methodName = params.get("hw_param_invoke_method_name");
        SsjjFNParams methodParams = (SsjjFNParams) params.getObj("hw_param_invoke_method_params");
        SsjjHaiWaiParams hwParams = convertFnParams(methodParams);
    }

    /**
     * 由fnParams生成海外SDK参数，当前返回空参数
     *
     * @param fnParams
     * @return
     */
    private SsjjHaiWaiParams convertFnParams(SsjjFNParams fnParams) {
        SsjjHaiWaiParams hwParams = new SsjjHaiWaiParams();

        return hwParams;
    }

    private JSONObject transformJson(String funcType, String apiName, String apiDescription, boolean needEditText) {
        // put throws JSONException only for a null key or a non-finite number. Neither occurs with
        // these arguments, so each descriptor gets all four fields.
        JSONObject json = new JSONObject();
        try {
            json.put("funcType", funcType);
            json.put("apiName", apiName);
            json.put("apiDescription", apiDescription);
            json.put("needEditText", needEditText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
