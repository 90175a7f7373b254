/*
 * Shows a combined Facebook/VK share-and-like dialog and decides whether a finished share earns
 * the once-a-day reward. init caches default share and like documents, taken from the params or
 * read by reflection from a config class. showShareAndLikeDialog stores the role and server ids
 * and asks the backend for the last share times. If the request fails or the reply does not parse,
 * it uses times kept in SharedPreferences instead; either path hands a ResTimeEntry to
 * showCommunityActivityDialog, which builds the dialog. The share callbacks lead to shareSuc,
 * which records the new time locally and on the server and reports through the stored listener.
 * All state is static and shared by every call, so a later flow overwrites the ids, listener and
 * activity of an earlier one.
 */
package com.welvaren.sdk.base.social.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.facebook.CallbackManager;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.social.vk.VKInvite;
import com.welvaren.sdk.base.social.vk.VKShare;
import com.welvaren.sdk.base.ui.LoginWebDialog;
import com.welvaren.sdk.log2.DateUtils;
import com.welvaren.sdk.log2.DebugLog;
import com.welvaren.sdk.log2.Reflect;
import com.welvaren.sdk.storage.PrefsReader;
import com.welvaren.sdk.storage.PrefsWriter;
import com.welvaren.social.FBLikeDoc;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.VKShareDoc;
import com.welvaren.social.VkJoinDoc;
import com.welvaren.xutils.HttpClient;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.HttpResponse;
import com.welvaren.xutils.http.callback.RequestCallback;
import com.welvaren.xutils.http.client.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 该类负责调用FB、VK分享控件，显示FB点赞内容
 *              - 判断当前是否处于分享时间
 *              - 显示FB、VK分享的Dialog
 */
public class ShareAndLike {

    /** 日志标签 */
    private final static String TAG = "43_FB_SHARE";
    private static final String FB_APP_ID = "";
    private static final String FN_CONFIG_CLASS_NAME = "com.lanvelor.fnsdk.platform.FNConfigHR";
    // FB分享的链接和需要分享的图
    private static final String FN_FILED_SHARE_LIKE = "fbShareLink";
    private static final String FN_FILED_SHARE_IMAGE_URL = "fbShareImageUrl";
    private static final String FN_FILED_PAGE_ID = "fbPageId";
    private static final String FN_FILED_LIKE_LINK = "fbLikeUrl";
    private static final String FB_SHARE_INFO = "fb_share";
    private static final String FB_LIKE_INFO = "fb_like";
    private static final String SHARE_TYPE = "type_shared";
    /**
     * The node names serve three purposes: prefix of the SharedPreferences key, the share type
     * reported back to the listener, and the parameter name sent to the update endpoint.
     */
    private static final String SHARE_FB_TIME_SP_NODE = "fb_shared";
    private static final String SHARE_VK_TIME_SP_NODE = "vk_shared";

    /**
     * Key in the callback params carrying why a share gave no reward: "0" when the share itself
     * failed, "1" when the share succeeded but today's reward was already taken.
     */
    public static final String FAILED_REASON_MSG = "msg";
    private static final String SHARE_FAILED_NOT_REWARD = "0";
    private static final String HAS_REWARD_SUC = "1";
    /**
     * The one dialog instance, null when none is open; showShareAndLikeDialog refuses to open
     * another while this one is showing.
     */
    private static FBVKShareDialog mDialog = null;
    //标识是否正在请求后台的分享时间信息，防止重复请求
    static boolean mIsDoingGetShareTimeServer = false;
    /**
     * Set by showShareAndLikeDialog and used in every backend request and in every
     * SharedPreferences key, so times are tracked per server and role.
     */
    private static String mRoleId = null;
    private static String mServerId = null;
    /**
     * Set by showCommunityActivityDialog; shareSuc and the share callbacks report through this
     * listener and store times against this activity, so neither may run before a dialog has been
     * built.
     */
    static SsjjHaiWaiListener mCallback = null;
    static Activity mActivity = null;
    /**
     * SharedPreferences file holding the last successful share time per type, as a string of epoch
     * seconds.
     */
    private static final String RECORD_TIME_SP_FILE = "time_record_third_share";
    /**
     * Defaults cached by init, used when showShareAndLikeDialog is given a null share or like
     * document.
     */
    private static FBShareDoc mShareInfo = null;
    private static FBLikeDoc mLikeInfo = null;
    /**
     * FB、VK分享的解析服务器响应数据实体类
     */
    public static class ResTimeEntry{
        /**
         * Last FB share time; the local fallback stores epoch seconds here and uses 0 when no
         * share was recorded.
         */
        public long fbShareTime;
        public long vkShareTime;
        /**
         * Current time that share times are compared with; the local fallback fills it from
         * System.currentTimeMillis()/1000, so the server value is handled as seconds too.
         */
        public long serverCurrentTime;

        /**
         * Returns this only for a non-null reply whose "code" is 0 and whose fields all parse;
         * otherwise it returns null, and doGetShareTime then falls back to local times.
         */
        public ResTimeEntry parse(String result) {
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    if (code == 0) {
                        JSONObject resultJson = json.getJSONObject("result");

                        // org.json getString throws for a missing key rather than returning null,
                        // so a missing or non-numeric "fb_share" lands in the catch and the whole
                        // parse yields null instead of 0.
                        fbShareTime = resultJson.getString("fb_share") != null ? Long.valueOf(resultJson.getString("fb_share")) : 0; //fb分享时间
                        vkShareTime = resultJson.getString("vk_share") != null ? Long.valueOf(resultJson.getString("vk_share")) : 0;   //vk分享时间
                        // Read with getInt, so the server time must fit in an int.
                        serverCurrentTime = resultJson.getInt("time");  //分享活动的现在时间
                        DebugLog.logInfo(TAG, "fbShareTime:" + fbShareTime);
                        DebugLog.logInfo(TAG, "vkShareTime:" + vkShareTime);
                        DebugLog.logInfo(TAG, "serverCurrentTime:" + serverCurrentTime);
                    }
                    else {
                        return null;
                    }
                    return this;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /** 释放资源*/
    static void dismissAndRelease() {
    	DebugLog.logInfo(TAG, "释放FB点赞分享弹窗...");
    	if(mDialog!=null && mDialog.isShowing()){
    		mDialog.dismiss();
    	}
    	mDialog = null; //点赞分享窗口关闭
    }


    /** 请求服务器分享时间 */
    private static void doGetShareTime(final Activity activity, final FBShareDoc shareInfo, final FBLikeDoc likeInfo, final CallbackManager callManager
            , final VkJoinDoc vkDoc, final VKShareDoc vkShareInfo, final int reward, final SsjjHaiWaiListener callback) {
        // A second call made while a request is pending is dropped, with no dialog and no
        // callback.
        if (mIsDoingGetShareTimeServer == false) {
            getShareTimeServer(new RequestCallback() {
                @Override
                public void onSuccess(HttpResponse response) {
                    if (response != null) {
                        DebugLog.logInfo(TAG, "获取后台数据成功:" + (String) response.content);
                        ShareAndLike.ResTimeEntry resEntry = new ShareAndLike.ResTimeEntry().parse((String) response.content);
                        Log.i("11111111111111", isNewDay(1614787203000L, 1614787143000L)+"");
                        // A parsed entry means the server's times decide the reward; null means
                        // fall back to times kept on the device.
                        if (resEntry != null)
                            showCommunityActivityDialog(activity, shareInfo, callManager, likeInfo, vkDoc, vkShareInfo, reward, resEntry, callback);
                        else {
                            DebugLog.logDebug(TAG, "服务器下发信息解析错误...");
                            doShareAndLikeByLocalTime(activity, shareInfo, callManager, likeInfo, vkDoc, vkShareInfo, reward, callback);
                        }
                    } else {
                        DebugLog.logDebug(TAG, "服务器下发内容为空...");
                        doShareAndLikeByLocalTime(activity, shareInfo, callManager, likeInfo, vkDoc, vkShareInfo, reward, callback);
                    }

                    // Reset only after the dialog is built, so a call made during that window is
                    // still dropped.
                    mIsDoingGetShareTimeServer = false;
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    DebugLog.logInfo(TAG, "获取后台分享时间失败，使用本地时间,msg:" + msg + ",error:" + error.getErrorMessage());
                    doShareAndLikeByLocalTime(activity, shareInfo, callManager, likeInfo, vkDoc, vkShareInfo, reward, callback);
                    mIsDoingGetShareTimeServer = false;
                }
            });
        }

    }

    /** 通过本地时间判断分享Dialog是否显示 */
    static void doShareAndLikeByLocalTime(
    		Activity activity, 
    		FBShareDoc shareInfo, 
    		CallbackManager callManager, 
    		FBLikeDoc likeInfo, 
    		VkJoinDoc vkDoc, 
    		VKShareDoc vkShareInfo, 
    		int reward, 
    		SsjjHaiWaiListener callback) {
    	
    	DebugLog.logInfo(TAG, "根据本地时间判断是否启用FB分享...");
        String fbLocalTimeStr = getShareTimeLocal(activity, SHARE_FB_TIME_SP_NODE);
        String vkLocalTimeStr = getShareTimeLocal(activity, SHARE_VK_TIME_SP_NODE);
        ResTimeEntry entry = new ResTimeEntry();
        // A missing record becomes 0. Stored values are written by setLocalShareSucTime as decimal
        // seconds, which Long.valueOf can parse.
        entry.fbShareTime = fbLocalTimeStr != null ? Long.valueOf(fbLocalTimeStr) : 0;
        entry.vkShareTime = vkLocalTimeStr != null ? Long.valueOf(vkLocalTimeStr) : 0;
        // Seconds, to match the share times written by shareSuc.
        entry.serverCurrentTime = System.currentTimeMillis()/1000;
        //本地时间
        showCommunityActivityDialog(activity, shareInfo, callManager, likeInfo, vkDoc, vkShareInfo, reward, entry, callback);
    }

    /** 获取本地时间 */
    private static String getShareTimeLocal(Context applicationContext, String type) {
        // Null when nothing was ever stored for this type, client, server and role.
        String shareTime = PrefsReader.getString(applicationContext, RECORD_TIME_SP_FILE, getSpKey(type), null);
        return shareTime;
    }

    /** 设置本地分享时间 */
    private static void setLocalShareSucTime(Context applicationContext, String type, String time) {
        // A null time leaves the earlier record in place.
        if (time != null) {
            PrefsWriter.putString(applicationContext, RECORD_TIME_SP_FILE, getSpKey(type), time);
        }
    }

    /** 服务器获取分享时间 */
    private static void getShareTimeServer(RequestCallback callback) {
        // GET request carrying the app params, the stored server and role ids and the current
        // user's OAuth token; the result goes to the caller's callback.
        String url = SdkConfig.baseUrl + "api/util/social_status";
        HttpClient client = new HttpClient();
        RequestParams params = new RequestParams();
        LoginManager.appInfo.addAppParams(params);
        params.put("server_id", mServerId);
        params.put("role_id", mRoleId);
        params.putValue("oauth_token", LoginManager.getInstance().getCurrentUser().token);
        // Set before the request is sent so that doGetShareTime ignores repeat calls made while it
        // is in flight.
        mIsDoingGetShareTimeServer = true;
        client.request(HttpMethod.GET, url, params, callback);
    }

    /** 发送分享时间到服务器端 */
    private static void sendShareTimeToServer(final String type) {
        String url = SdkConfig.baseUrl + "api/util/update_social_status";
        HttpClient client = new HttpClient();
        RequestParams params = new RequestParams();
        LoginManager.appInfo.addAppParams(params);
        params.put("server_id", mServerId);
        // Marks this share type as done by sending its node name with the value "true".
        params.putValue(type, "true");
        params.put("role_id", mRoleId);
        params.putValue("oauth_token", LoginManager.getInstance().getCurrentUser().token);

        // The reply is only logged. Nothing is retried, and the local record written by shareSuc
        // stays whether or not this succeeds.
        client.request(HttpMethod.GET, url, params, new RequestCallback() {

            @Override
            public void onSuccess(HttpResponse res) {
                if (res != null) {
                    try {
                        JSONObject json = new JSONObject((String) res.content);
                        int code = json.optInt("code");
                        if (code == 0) {
                            DebugLog.logInfo(TAG, "发送FB分享时间成功...");
                        } else {
                            DebugLog.logInfo(TAG, "发送FB分享时间失败...,cdoe:" + code);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        DebugLog.logInfo(TAG, "发送FB分享时间失败..." + e.getMessage().toString());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                DebugLog.logDebug(TAG, "发送FB分享时间失败...,msg:" + msg);
            }
        });
    }

    /** 生成储存自定义分享時間 key */
    private static String getSpKey(String type) {
        // No separator comes after the type: type "fb_shared", client "c1", server "s2", role "r3"
        // give "fb_sharedc1_s2_r3". A null id becomes the text "null".
        String key = type + WelvarenSDK.mClientId + "_" + mServerId + "_" + mRoleId;
        return key;
    }

    /** 分享成功回调
     * @param shareType FB分享、VK分享
     * */
    static void shareSuc(String shareType, ResTimeEntry response) {
        // Epoch seconds as a string, the format doShareAndLikeByLocalTime parses back.
        String curTime = String.valueOf(System.currentTimeMillis() / 1000);
        // With a null entry nothing is reported and the dialog stays open.
        if (response != null) {
            boolean isCanReward = false;

            // isCanReward stays false for a share type that matches neither node name.
            if (SHARE_VK_TIME_SP_NODE.equals(shareType)) {
                isCanReward = isNewDay(response.serverCurrentTime, response.vkShareTime);
            }

            if (SHARE_FB_TIME_SP_NODE.equals(shareType)) {
                isCanReward = isNewDay(response.serverCurrentTime, response.fbShareTime);
            }

            DebugLog.logInfo(TAG, "shareType:" + shareType + "isCanReward:" + isCanReward);

            // Reward case: tell the server, record the time locally, and report code 0 with the
            // share type.
            if (isCanReward) {
                sendShareTimeToServer(shareType);
                setLocalShareSucTime(mActivity, shareType, curTime);
                SsjjHaiWaiParams backParams = new SsjjHaiWaiParams();
                backParams.add(SHARE_TYPE, shareType);
                mCallback.onCallback(0, "分享成功...", backParams);
            } else {
                SsjjHaiWaiParams backParams = new SsjjHaiWaiParams();
                backParams.add(SHARE_TYPE, shareType);
                backParams.add(FAILED_REASON_MSG, HAS_REWARD_SUC);
                mCallback.onCallback(1, StringResources.getString("分享成功，但今天已領取獎勵，請明天再來"), backParams);
            }
            dismissAndRelease();
        }
    }

    /** 显示FB点赞内容 */
    public static void showLikePage(Activity activity, String url) {
        // mLikeInfo is set only by init, so this does nothing before init, or when init found no
        // like document and the config read failed.
        if (mLikeInfo != null){
            FbLike.showFbLikeView(activity, mLikeInfo.getFacebookPageId(), mLikeInfo.getFacebookAppLink(), url);
        }
    }

    /** FB分享接口 */
    public static void shareToFB(Activity activity, FBShareDoc shareInfo, CallbackManager callbackManager, WelvarenSocialCallback callback) {
        // Both calls go through the same singleton, so the init call must come first to configure
        // the share.
        FBShareInformation.getInstance().FBShareInit(activity, shareInfo, callbackManager, callback);
        FBShareInformation.getInstance().shareToFB();
    }

    /** VK分享接口 */
    public static void shareToVk(Context activity,  String link, String message, String name, String caption, WelvarenSocialCallback callback) {
        VKShare.getInstance().shareToVK(activity, link, message, name, caption, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int close, String msg, SsjjHaiWaiParams doc) {
                // Only codes 0 and 1 reach the caller's callback; any other code is ignored, and a
                // null callback is tolerated.
                if (close == 0) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (close == 1) {
                    if (callback != null) {
                        callback.onFail(msg);
                    }
                }
            }
        });
    }

    /** 加入Vk社團 */
    static void joinVkGroup(Activity activity, Integer groupId, String groupLink, WelvarenSocialCallback callback) {
        VKInvite.getInstance().joinGroup(activity, groupId, groupLink, null);
    }

    static void showCommunityActivityDialog(
    		Activity mActivity, 
    		FBShareDoc shareInfo, 
    		CallbackManager callManager, 
    		FBLikeDoc likeInfo, 
    		VkJoinDoc vkDoc, 
    		VKShareDoc vkShareInfo, 
    		int reward, 
    		ResTimeEntry resEntry, 
    		SsjjHaiWaiListener callback) {
    	// These statics are what shareSuc and the share callbacks use later, so each new dialog
    	// redirects results to the latest caller.
    	ShareAndLike.mCallback = callback;
    	ShareAndLike.mActivity = mActivity;
    	// A fresh dialog is built for every call and replaces any earlier reference.
    	mDialog = new FBVKShareDialog(mActivity, shareInfo, vkShareInfo, reward, callManager); //基本配置
    	mDialog.setFBLikeListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { // FB点赞
				// With no like document the click is ignored and the dialog stays open.
				if (likeInfo!=null) { //传入了点赞项目信息
					showFbLikeView(mActivity, likeInfo.getFacebookPageId(), likeInfo.getFacebookAppLink());
					dismissAndRelease();
				}
			}
		});
    	mDialog.setVkJoinListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { // VK加入群组
				 // Joining the VK group leaves the dialog open, unlike the like action.
				 if (vkDoc != null) { //传入了vk群组信息
					 joinVkGroup(ShareAndLike.mActivity, vkDoc.getGroupId(), vkDoc.getGroupLink(), null);
				 }
			}
		});
    	// Both share listeners capture the same time entry, so the reward check uses the times
    	// fetched when the dialog opened.
    	mDialog.setVkShareListener(new VkShareCallback(resEntry));
    	mDialog.setFbShareListener(new FbShareCallback(resEntry));
    	if(!mDialog.isShowing()){
    		mDialog.show();
    	}else{
    		DebugLog.logInfo("mDialog正在显示");
    	}
    }
    
    /** 显示FB点赞 */
    public static void showFbLikeView(Activity activity, String Id, String Link) {
    	try{
            Uri uri = Uri.parse("fb://page/" + Id);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception ex) {
            LoginWebDialog dialog = new LoginWebDialog(activity, Link, null);
            String title = com.welvaren.sdk.StringResources.getString("Facebook點讚");
            dialog.show("FBLikeDoc", title);
        }
    }

    /**
     * 先使用服务器分享时间
     * @param likeDoc FB点赞
     * @param shareDoc FB分享
     * @param vkDoc 加入VK社团
     * @param vkShareDoc VK分享内容
     * @param type 弹窗类型
     * @param mRoleId 游戏角色ID
     * @param mServerId 游戏服务器ID
     */
    public static void showShareAndLikeDialog(final Activity activity, FBShareDoc shareDoc, FBLikeDoc likeDoc,
                                              CallbackManager callManager, final VkJoinDoc vkDoc, VKShareDoc vkShareDoc,
                                              int type, String mRoleId, String mServerId, SsjjHaiWaiListener callback) {

        // Returns without any callback while a dialog is on screen.
        if ( mDialog != null && mDialog.isShowing()) {
        	DebugLog.logInfo(TAG, "分享窗口正在显示...");
           return;
        }

        // A null argument falls back to the defaults cached by init, which may themselves be null.
        FBShareDoc shareInfo = shareDoc == null ? mShareInfo : shareDoc; //shared
        FBLikeDoc likeInfo = likeDoc == null ? mLikeInfo : likeDoc; // Like

        // The ids are stored before the request so that getShareTimeServer, sendShareTimeToServer
        // and getSpKey all use them.
        ShareAndLike.mRoleId = mRoleId;
        ShareAndLike.mServerId = mServerId;
        // The type argument is passed on as the reward value of the dialog.
        doGetShareTime(activity, shareInfo, likeInfo, callManager, vkDoc, vkShareDoc, type, callback);
    }

    /**
     * 判断currTime是否在prevTime之后(第二天)
     *
     * @param currTime 当前时间
     * @param prevTime 之前的时间
     * @return true：是第二天，false：是当天
     */
    public static boolean isNewDay(long currTime, long prevTime) {
        // DateUtils returns the date parts of each time; an empty array means the time could not
        // be split, and that counts as not a new day.
        int[] currDate = DateUtils.getDateParts(currTime);
        int[] prevDate = DateUtils.getDateParts(prevTime);

        if (currDate.length == 0 || prevDate.length == 0) {
            return false;
        }

        // A current time earlier than the last share is never a new day, so a clock set backwards
        // cannot earn a second reward.
        if (currTime < prevTime) {
            return false;
        }

        // Only the first three parts are compared. Equal parts mean the same date and return
        // false; any difference, once currTime is at least prevTime, returns true.
        if (currDate[0] == prevDate[0]
                && currDate[1] == prevDate[1]
                && currDate[2] == prevDate[2]) { // 还是当前日期
            return false;
        }
        return true;
    }

    /** 初始化FB分享、点赞参数 */
    public static void init(Context context, SsjjHaiWaiParams params) {
        // The context is not used; only the params matter.
        initFnInfo(params);
    }

    /** 获取FB分享、点赞参数 */
    private static void initFnInfo(SsjjHaiWaiParams params){
    	FBShareDoc fbShareDoc = null;
    	FBLikeDoc fbLikeDoc = null;
    	Object fbShareValue = params.getObj(FB_SHARE_INFO);
    	// A FBShareDoc passed in the params takes priority. Otherwise the link and image URL are
    	// read by reflection from the config class, with "" as the default.
    	if( fbShareValue != null && fbShareValue instanceof FBShareDoc){
    		fbShareDoc = (FBShareDoc) fbShareValue;
    		mShareInfo = fbShareDoc;
    	}else{
    		try {
    			String shareLink = (String)Reflect.getFieldValue(FN_CONFIG_CLASS_NAME, FN_FILED_SHARE_LIKE, "");
    			String imageUrl = (String)Reflect.getFieldValue(FN_CONFIG_CLASS_NAME, FN_FILED_SHARE_IMAGE_URL, "");
    			mShareInfo = new FBShareDoc();
    			mShareInfo.link = shareLink; //分享Link
    			mShareInfo.imageUrl = imageUrl;
    		} catch (Exception e) {
    			// 读取配置失败时使用空的分享参数
    			mShareInfo = new FBShareDoc();
    		}
    	}
    	
    	Object fbLikeValue = params.getObj(FB_LIKE_INFO);
    	// Same priority order as for sharing, using the page id and like URL fields.
    	if(fbLikeValue != null && fbLikeValue instanceof FBLikeDoc){ // 传入了FB点赞参数
    		fbLikeDoc = (FBLikeDoc) fbLikeValue; 
    		mLikeInfo = fbLikeDoc;
    	}
    	else{ // 找fb配置文件
    		try {
				String pageId = (String)Reflect.getFieldValue(FN_CONFIG_CLASS_NAME, FN_FILED_PAGE_ID, "");
				String linkUrl = (String)Reflect.getFieldValue(FN_CONFIG_CLASS_NAME, FN_FILED_LIKE_LINK, "");
				mLikeInfo = new FBLikeDoc(pageId, linkUrl);
			} catch (Exception e) {
				// 未配置点赞参数时忽略
			}
    	}
    	
    }
    /** Fb分享回调*/
    static class FbShareCallback implements WelvarenSocialCallback{
    	
    	/**
    	 * Time entry captured when the dialog was built, passed to shareSuc to decide the reward.
    	 */
    	private ResTimeEntry mShareResponse;
        
        FbShareCallback(ResTimeEntry shareResponse){
        	mShareResponse = shareResponse;
        }
    	/**分享失败*/
		@Override
		public void onFail(String msg) {
			DebugLog.logDebug(TAG,"FB分享失败...");
			SsjjHaiWaiParams backParams = new SsjjHaiWaiParams();
			backParams.add(SHARE_TYPE, SHARE_FB_TIME_SP_NODE);
			// A failed share always reports code 1 with reason "0" and closes the dialog; no time
			// is recorded.
			backParams.add(FAILED_REASON_MSG, SHARE_FAILED_NOT_REWARD); // 分享失败未领取奖励
			mCallback.onCallback(1, "FB分享失敗", backParams);
			dismissAndRelease();
		}
    	/**分享成功*/
		@Override
		public void onSuccess() {
			DebugLog.logInfo(TAG, "FB分享成功");
			// shareSuc decides the reward, reports it and closes the dialog.
			shareSuc(SHARE_FB_TIME_SP_NODE, mShareResponse);
		}
    } 
    /** VK分享回调*/
    static class VkShareCallback implements WelvarenSocialCallback{
    	
    	private ResTimeEntry mShareResponse;
        
        VkShareCallback(ResTimeEntry shareResponse){
        	mShareResponse = shareResponse;
        }

		/** VK分享失败*/
		@Override
		public void onFail(String msg) {
			DebugLog.logDebug(TAG,"Vk分享失败...");
			SsjjHaiWaiParams backParams = new SsjjHaiWaiParams();
			backParams.add(SHARE_TYPE, SHARE_VK_TIME_SP_NODE);
			// Same failure report as the FB callback, tagged with the VK share type.
			backParams.add(FAILED_REASON_MSG, SHARE_FAILED_NOT_REWARD); // 分享失败未领取奖励
			mCallback.onCallback(1, "Vk分享失敗", backParams);
			dismissAndRelease();
		}
		/** VK分享成功*/
		@Override
		public void onSuccess() {
			DebugLog.logInfo(TAG, "VK分享成功");
			// Routed through shareSuc, so it is compared against the VK share time.
			shareSuc(SHARE_VK_TIME_SP_NODE, mShareResponse);
		}
    } 
}
