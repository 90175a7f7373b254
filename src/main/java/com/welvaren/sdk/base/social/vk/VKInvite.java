/*
 * Wraps VK API calls for an SDK: it lists friends who have or have not installed the app, reads a
 * user profile, sends app invites and requests, and joins or opens a VK community. Callers use the
 * single instance returned by getInstance. When an entry point needs a token and none exists, it
 * sets WelvarenSDK.mVKLoginForSocial and a LoginManager2 flag naming the action, then starts a
 * login. Otherwise it calls the matching AfterLogin method at once. Inputs are kept in fields so
 * the AfterLogin methods can run later without arguments.
 */
package com.welvaren.sdk.base.social.vk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager2;
import com.welvaren.sdk.base.social.SocialLog;
import com.welvaren.sdk.base.ui.UiHelper;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.WelvarenVKGetFriendsCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class VKInvite{

	/**
	 * Created lazily. getInstance checks it again under the class lock, so only one instance is
	 * built.
	 */
	private static VKInvite mVKInvite = null;
	/**
	 * Shared by getFriendsInstall and getFriendsUnInstall. A later call replaces it, so a pending
	 * response reports to whichever callback was stored last.
	 */
	WelvarenVKGetFriendsCallback mCallback;
	Integer mGroupId;
	private String mGoupLink,mUserId;
	/**
	 * Shared by getVKUserInfo and joinGroup, and replaced in the same way by each call.
	 */
	SsjjHaiWaiListener mListener;
	/**
	 * Only joinGroup sets this, and openVKGroup reads it, so openVKGroup depends on an earlier
	 * joinGroup call.
	 */
	private Activity mActivity;

	public static VKInvite getInstance(){
		if(mVKInvite == null){
			synchronized (VKInvite.class) {
				if(mVKInvite == null)
					mVKInvite = new VKInvite();
			}
		}
		return mVKInvite;
	}
	
	final void openVKGroup(){
		PackageInfo info = null;
		try {
			// Throws NameNotFoundException when the VK client is absent. The empty catch leaves
			// info null, which selects the browser branch.
			info = mActivity.getPackageManager().getPackageInfo("com.vkontakte.android", 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if(info == null){
			//如果当前设备没有安装VK客户端,则打开浏览器VK群页面.
			UiHelper.openWebPage(mActivity, mGoupLink, "BK",null);
		}else{
			try{
				Intent intent = new Intent("android.intent.action.VIEW",
				Uri.parse(String.format("vkontakte://profile/%d", -mGroupId)));
				mActivity.startActivity(intent);
			}catch(Exception e){}
		}
	}
	//通过VK登录的SNSID获取请求过该app并安装过该app的好友列表
	public void getFriendsInstall(Activity activity,WelvarenVKGetFriendsCallback callback) {
		if(activity == null)
			return;
		mCallback = callback;
		// A token that already exists skips login, and the friend request is sent straight away.
		if (com.vk.sdk.VKAccessToken.currentToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			LoginManager2.loginForFriendsInstall = true;
			LoginManager2.getInstance().login(activity);
		}else
			getFriendsInstallAfterLogin();
	}
	
	public void getFriendsInstallAfterLogin() {
		// With extended set to 1, each item is a user object carrying photo_100, which VKApiUser
		// parses. The type "request" here is the only difference from the invite list below.
		VKRequest request = new VKRequest("apps.getFriendsList", VKParameters.from("extended", 1,"type","request","count","1000","fields","photo_100"));
		request.executeWithListener(new VKRequest.VKRequestListener() {
			public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
				if(mCallback != null)
					mCallback.onFail("attemptFailed");
			}

			@Override
			public void onComplete(VKResponse response) {
				try {
					JSONArray friendList = new JSONArray();
					// The data must sit under response.items. A missing key throws JSONException,
					// which the catch below turns into onFail.
					JSONArray itemsArray = response.json.getJSONObject("response").getJSONArray("items");
					int length = itemsArray.length();
					for (int i = 0; i < length; i++) {
						//每次循环取出来的是一个好友的对象
						VKApiUser user = new VKApiUser(itemsArray.getJSONObject(i));
						JSONObject friend = new JSONObject();
						friend.put("id", user.id);
						// Joins the first and last name with one space, so "Ivan" and "Petrov"
						// give "Ivan Petrov". The photot and photo keys both carry the same URL.
						friend.put("name", user.first_name + " " + user.last_name);
						friend.put("photot", user.photo_100);
						friend.put("photo", user.photo_100);
						friendList.put(friend);
					}
					// An empty items array still counts as success and delivers an empty list.
					if(mCallback != null)
						mCallback.onGetFriendsSuccess(friendList);
				} catch (Exception e) {
					if(mCallback != null)
						mCallback.onFail(e.toString());
				}
			}
			@Override
			public void onError(VKError error) {
				if(mCallback != null)
					mCallback.onFail(error.toString());
			}
		});
	}
	
	//通过VK登录的SNSID获取用未安装过该app的好友列表
	public void getFriendsUnInstall(Activity activity,WelvarenVKGetFriendsCallback callback) {
		if(activity == null)
			return;
		mCallback = callback;
		if (com.vk.sdk.VKAccessToken.currentToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			LoginManager2.loginForFriendsUnInstall = true;
			LoginManager2.getInstance().login(activity);
		}else
			getFriendsUnInstallAfterLogin();
	}
	
	public void getFriendsUnInstallAfterLogin() {
		// Same request and parsing as getFriendsInstallAfterLogin, except that type is "invite".
		VKRequest request = new VKRequest("apps.getFriendsList", VKParameters.from("extended", 1,"type","invite","count","1000","fields","photo_100"));
		request.executeWithListener(new VKRequest.VKRequestListener() {
			public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
				if(mCallback != null)
					mCallback.onFail("attemptFailed");
			}
			@Override
			public void onComplete(VKResponse response) {
				try {
					JSONArray friendList = new JSONArray();
					JSONArray itemsArray = response.json.getJSONObject("response").getJSONArray("items");
					int length = itemsArray.length();
					for (int i = 0; i < length; i++) {
						//每次循环取出来的是一个好友的对象
						VKApiUser user = new VKApiUser(itemsArray.getJSONObject(i));
						JSONObject friend = new JSONObject();
						friend.put("id", user.id);
						friend.put("name", user.first_name + " " + user.last_name);
						friend.put("photot", user.photo_100);
						friend.put("photo", user.photo_100);
						friendList.put(friend);
					}
					if(mCallback != null)
						mCallback.onGetFriendsSuccess(friendList);
				} catch (Exception e) {
					if(mCallback != null)
						mCallback.onFail(e.toString());
				}
			}
			@Override
			public void onError(VKError error) {
				if(mCallback != null)
					mCallback.onFail(error.toString());
			}
		});
	}
	
	public void getVKUserInfo(Activity activity,String userId,SsjjHaiWaiListener listener){
		if(activity == null)
			return;
		mUserId = userId;
		mListener = listener;
		if (com.vk.sdk.VKAccessToken.currentToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			LoginManager2.loginForUserInfo = true;
			LoginManager2.getInstance().login(activity);
		}else
			getVKUserInfoAfterLogin();
	}
	
	public void getVKUserInfoAfterLogin() {
		// Created before the request is sent, and filled only inside onComplete.
		SsjjHaiWaiParams params = new SsjjHaiWaiParams();

		// mUserId comes from the latest getVKUserInfo call, so this method needs that call to have
		// run first.
		VKRequest request = new VKRequest("users.get", VKParameters.from("user_ids", mUserId,"fields","photo_100"));
		request.executeWithListener(new VKRequest.VKRequestListener() {
			public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
				if(mListener != null)
					mListener.onCallback(1, "failed", null);
			}
			@Override
			public void onComplete(VKResponse response) {
				try {
					// users.get puts its array directly under "response", not under response.items
					// as apps.getFriendsList does.
					JSONArray itemsArray = response.json.getJSONArray("response");
					int length = itemsArray.length();
					JSONObject user = null;
					// Each pass overwrites user, so only the last entry is reported. If the array
					// is empty, user stays null, user.toString() throws, and the catch reports
					// code 1.
					for (int i = 0; i < length; i++) {
						//每次循环取出来的是一个用户的对象
						VKApiUser vkApiUser = new VKApiUser(itemsArray.getJSONObject(i));
						user = new JSONObject();
						user.put("id", vkApiUser.id);
						user.put("name", vkApiUser.first_name + " " + vkApiUser.last_name);
						user.put("photo", vkApiUser.photo_100);
					}
					// Success is code 0, with the user JSON as a string under "userInfo". Failures
					// use code 1.
					if(mListener != null){
						params.add("userInfo", user.toString());
						mListener.onCallback(0, "success", params);
					}
				} catch (Exception e) {
					if(mListener != null)
						mListener.onCallback(1, e.toString(), null);
				}
			}
			@Override
			public void onError(VKError error) {
				if(mListener != null)
					mListener.onCallback(1, error.toString(), null);
			}
		});
	}
	
	public void invite(Context context,Integer friendsId,WelvarenSocialCallback callback){
		HashMap<String, String> values = new HashMap<String, String>();
		// The click is logged before friendsId is checked, with social_sum and social_result set
		// to 0. The success path logs them as 1 and the error path as 2.
		values.put("social_tool", "3");
		values.put("social_type", "1");
		values.put("social_click", "1");
		values.put("social_sum", "0");
		values.put("social_result", "0");
		SocialLog.getInstance().sendSocialLog(context, "social_share", values);
		
		if(friendsId == null){
			if(callback != null)
				callback.onFail("friendsId is null");
			return;
		}
		// Unlike the friend-list requests, this one sends without checking for a token.
		VKRequest request = new VKRequest("apps.sendRequest", VKParameters.from("user_id",friendsId,"type","invite"));
		request.executeWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				if(callback != null)
					callback.onSuccess();
				HashMap<String, String> values = new HashMap<String, String>();
				values.put("social_tool", "3");
				values.put("social_type", "1");
				values.put("social_click", "1");
				values.put("social_sum", "1");
				values.put("social_result", "1");
				SocialLog.getInstance().sendSocialLog(context, "social_share", values);
			}
			@Override
			public void onError(VKError error) {
				if(callback != null)
					callback.onFail(error.toString());
				HashMap<String, String> values = new HashMap<String, String>();
				values.put("social_tool", "3");
				values.put("social_type", "1");
				values.put("social_click", "1");
				values.put("social_sum", "2");
				values.put("social_result", "2");
				SocialLog.getInstance().sendSocialLog(context, "social_share", values);
			}
		});
		
	}
	
	public void joinGroup(Activity activity,Integer groupId, String goupLink,final SsjjHaiWaiListener listener){

		// These fields are assigned before the null check, so a null groupId still overwrites the
		// earlier activity, link and listener.
		mActivity = activity;
		mGroupId = groupId;
		mGoupLink = goupLink;
		mListener = listener;
		
		if(groupId == null){
			// Listener codes for the join flow: 0 means joined, 1 means already a member, 2 means
			// any failure.
			if(listener != null)
				listener.onCallback(2, "groupId is null", null);
			return;
		}
		
		if (com.vk.sdk.VKAccessToken.currentToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			LoginManager2.loginForJoinGroup = true;
			LoginManager2.getInstance().login(mActivity);
		}else
			startJoin();
	}
	//通过VK登录的SNSID向好友发出请求
	public void request(Context context,Integer friendsId,WelvarenSocialCallback callback) {
		// Same apps.sendRequest call as invite, but with type "request" and no social logging.
		if(friendsId == null){
			if(callback != null)
				callback.onFail("friendsId is null");
			return;
		}
		VKRequest request = new VKRequest("apps.sendRequest", VKParameters.from("user_id",friendsId,"type","request"));
		request.executeWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				if(callback != null)
					callback.onSuccess();
			}
			@Override
			public void onError(VKError error) {
				if(callback != null)
					callback.onFail(error.toString());
			}
		});
		
	}
	//已是群成员则打开VK群组,否则申请加入该群组
	public void startJoin() {
		// Reads the user id from the current token, so it needs an existing token. joinGroup calls
		// it only after checking for one.
		VKRequest request = new VKRequest("groups.isMember", VKParameters.from("group_id",mGroupId,"user_id",VKSdk.getAccessToken().userId));
		request.executeWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				try {
					// The value is read as a string. Only "1" counts as a member, and any other
					// value leads to a join request.
					String status = response.json.getString("response");
					if("1".equals(status)){
						//已经是成员,直接拉起VK游戏社群
						openVKGroup();
						if(mListener != null){
							mListener.onCallback(1, "already join", null);
						}
					}else{
						//加入VK游戏社群
						VKRequest request = new VKRequest("groups.join", VKParameters.from("group_id",mGroupId,"not_sure",0));
						request.executeWithListener(new VKRequest.VKRequestListener() {
							@Override
							public void onComplete(VKResponse response) {
								if(mListener != null){
									// Reported only after groups.join completes. Joining alone
									// gives code 0.
									mListener.onCallback(0, "success", null);
								}
							}
							@Override
							public void onError(VKError error) {
								if(mListener != null){
									mListener.onCallback(2, error.toString(), null);
								}
							}
						});
					}
				} catch (JSONException e) {
					// Only JSONException is caught here, and it reports code 2.
					if(mListener != null){
						mListener.onCallback(2, e.toString(), null);
					}
				}
			}
			@Override
			public void onError(VKError error) {
				if(mListener != null){
					mListener.onCallback(2, error.toString(), null);
				}
			}
		});
	}
}
