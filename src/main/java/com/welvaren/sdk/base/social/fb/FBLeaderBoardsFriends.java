/*
 * Builds a list of the user's Facebook friends who also have an account on the platform backend
 * and hands it to an FBGetFriendsListCallback. getFriendsList first makes sure a Facebook login
 * exists. sendRequest then fetches /me/friends, fills the shared fbFriendList with FBFriend
 * entries and joins their ids with semicolons. getPlatformUsers sends those ids to the backend's
 * map_to_plat_user endpoint and keeps only the friends the backend maps to a user. setActivity
 * must run before getFriendsList, because the activity, callback manager and result callback it
 * stores are read by the later asynchronous steps; one shared instance comes from getInstance.
 */
package com.welvaren.sdk.base.social.fb;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.social.FBFriend;
import com.welvaren.social.FBGetFriendsListCallback;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBLeaderBoardsFriends {
	public List idsToInvite = new ArrayList();
	public JSONArray userinfo;
	public JSONArray dataArray = null,mdataArray;
	/**
	 * Receives the login result only if the host activity forwards its onActivityResult calls to
	 * it; set by setActivity.
	 */
	private CallbackManager callbackManager;
	public static FBLeaderBoardsFriends mleaderBoardFriends;

	/**
	 * Filled by the Graph callback in sendRequest and read later by the backend callback in
	 * getPlatformUsers; it is cleared at the start of each fill.
	 */
	ArrayList fbFriendList = new ArrayList();
	/**
	 * Lazily creates the one shared instance on first call.
	 */
	public static synchronized FBLeaderBoardsFriends getInstance() {
		if (mleaderBoardFriends == null) {
			synchronized (FBLeaderBoardsFriends.class) {
				if (mleaderBoardFriends == null) {
					mleaderBoardFriends = new FBLeaderBoardsFriends();
				}
			}
		}
		return mleaderBoardFriends;
	}

	public FBGetFriendsListCallback mFriendsCallback;
	public GraphRequest leaderBoardFriendsRequest;
	public Activity activity;
	public String id;
	// 输入fbIDS
	final void getPlatformUsers(final String appId, String fbUids,final FBGetFriendsListCallback callback) {
		
		
		// Asks the backend which of the given Facebook ids belong to platform users and reports
		// the matching friends; fbUids is the semicolon-joined string from sendRequest, and
		// activity must already be set. If the version name cannot be read, an empty appVersion is
		// sent.
		String appVersion = "";
		PackageManager pm = activity.getPackageManager();
		try {
			appVersion = pm.getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String timestamp = String.valueOf(System.currentTimeMillis());
		// The signature covers app id, id list, client id, timestamp and client key concatenated
		// in that order, so changing any of those values or this order yields a different
		// signature.
		String sign = SignUtil.sign(appId + fbUids + WelvarenSDK.mClientId + timestamp + WelvarenSDK.mClientKey);//签名
		String url = SdkConfig.baseUrl + "user/fb/map_to_plat_user";
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("fb_app_id", appId );
		params.addQueryStringParameter("fb_uid_list",fbUids );
		params.addQueryStringParameter("appVersion", appVersion);
		params.addQueryStringParameter("sdkVersion", WelvarenSDK.SDK_VERSION);
		params.addQueryStringParameter("client_id", WelvarenSDK.mClientId);
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("signature", sign);
		HttpUtils hc = new HttpUtils();
		hc.send(com.welvaren.xutils.http.client.HttpMethod.GET, url, params,
				new RequestCallBack() {
					@Override
					public void onSuccess(ResponseInfo responseInfo) {
						try {
							String result = (String) responseInfo.result;
							JSONObject datajson = new JSONObject(result);
							
							// The reply's result is an object keyed by Facebook id; if it is
							// absent or null, no callback fires at all.
							if (!(datajson == null) && !datajson.isNull("result")) {  
								JSONObject  userinfo  = (JSONObject)datajson.get("result");
								// 输出JSON对象里面的数据
								int fSize = fbFriendList.size();
								// Walks the friends from sendRequest in their original order and
								// copies matched ones into a new list. Example: result
								// {"111":{"user_id":"5","user_name":"a"},"222":{"user_id":"-1","user_name":"b"}}
								// keeps only friend 111, with userId 5.
								ArrayList _fbFriendList = new ArrayList();
								for (int i = 0; i < fSize ; i++) {				
									FBFriend friend = (FBFriend) fbFriendList.get(i);
									if(!(userinfo == null) &&  !userinfo.isNull(friend.id)) {
										String userStr = userinfo.getString(friend.id);
										JSONObject userJson = new JSONObject(userStr);
										if(!(userJson == null) && !userJson.isNull("user_id") && !userJson.isNull("user_name")) {
											String userId = userJson.getString("user_id");
											String userName = userJson.getString("user_name");
											// A user_id of -1 is treated as no match, so that
											// friend is left out.
											if(!"-1".equals(userId)) {
												friend.userId = userId;
												friend.userName = userName;
												_fbFriendList.add(friend);
											}
										}
									}
								}
								if(callback != null) {
									// An empty match list, including the case where an empty id
									// string was sent, is reported through ongetListNull rather
									// than success.
									if(_fbFriendList.size() > 0) {
										callback.ongetListSuccess(_fbFriendList);
									} else {
										callback.ongetListNull();
									}
								}
							} 
						} catch (Exception e) {
							// Any parse or cast failure while reading the reply becomes
							// ongetListError.
							if(callback != null)
								callback.ongetListError();
						}
					}

					@Override
					public void onFailure(HttpException error,
							String msg) {
						if(callback != null)
							callback.ongetListError();
					}
				});		
	}

	/**
	 * Fetches the friend list from the Graph API for the current token; with no token it does
	 * nothing and no callback fires.
	 */
	final void sendRequest(Activity activity,FBGetFriendsListCallback callback) {
		if(AccessToken.getCurrentAccessToken()!=null){
			final String appId = AccessToken.getCurrentAccessToken().getApplicationId();
		    Bundle params = new Bundle();
		    
		    params.putString("fields", "id,name,picture");
			params.putString("limit", "200"); 

		    GraphRequest request = new GraphRequest(
		            AccessToken.getCurrentAccessToken(),
		            "/me/friends",
		            params,
		            HttpMethod.GET,
		            new GraphRequest.Callback() {
		                public void onCompleted(GraphResponse response) {
		                	if (response.getError() == null && response != null) {
		        				JSONObject json = response.getJSONObject();
		        					try {
		        						JSONArray data = json.getJSONArray("data");
		        						int count = 0;
		        						if(data != null) {
			        						count = data.length();
			        						StringBuffer ids = new StringBuffer();
			        						// Cleared here so friends from an earlier call are not
			        						// mixed in.
			        						fbFriendList.clear();
			        						
			        						// Each entry is parsed on its own; a JSONException for
			        						// one friend, such as a missing picture field, drops
			        						// only that friend from both the list and the id
			        						// string.
			        						for (int i = 0; i < count ; i++) { 	
			        							try {
			        								FBFriend friend = new FBFriend();
			        								JSONObject _json = data.getJSONObject(i);
			        									if(!(_json.isNull("id")) && !(_json.isNull("name"))) {
			        										String id = _json.getString("id"); 
			        										String name = _json.getString("name");
			        										friend.id = id;
			        										friend.fbName = name;
			        										String pic = _json.getString("picture");
					        								// picture arrives as an object whose data object
					        								// holds url; each level is read as a string and
					        								// reparsed.
					        								JSONObject mjson = new JSONObject(pic);
					        								
					                                        if (!(mjson == null) && !(mjson.isNull("data"))) {
					                                        	String landscape = mjson.getString("data");
					                                        	JSONObject _landsjson = new JSONObject(landscape);
					                                        	if(!(_landsjson == null) && !(_landsjson.isNull("url"))) {
					                                        		String urlStr = _landsjson.getString("url");
					                                        		friend.imageURL = urlStr;
					                                        	}
					                                        }
			        									}

			        								fbFriendList.add(friend);
			        								// Each id is followed by a semicolon, for example
			        								// 111;222;, and this string becomes fb_uid_list for
			        								// the backend.
			        								ids.append(friend.id).append(";");
			        							} catch (JSONException e) {
			        								e.printStackTrace();
			        							} 
			        						} 
			        						String idsStr = ids.toString();
        									// With zero friends the string is empty, but the
        									// backend call still runs.
        									getPlatformUsers(appId,idsStr,callback);
		        						} else {
											if(callback != null)
												callback.ongetListNull();
		        						
			        						Log.i("FriendsList", "获取好友列表为空");
		        						}

		        					} catch (JSONException e) {
		        						// A reply without a data array ends here, where it is only
		        						// logged and no callback fires.
		        						e.printStackTrace();
		        					}
		        			} else {
		        				if(callback != null)
		        					callback.ongetListError();
		        			}
		                }
		            }
		    );
		    // setParameters replaces the bundle given to the constructor, so the request actually
		    // sent asks for name and picture, up to 200 entries.
		    Bundle param = new Bundle();
		    param.putString("fields", "name,picture");
		    param.putString("limit", "200");
		    request.setParameters(param);
		    request.executeAsync();
		}
	}

	/**
	 * Reads activity and mFriendsCallback from setActivity. Without a token it registers a login
	 * handler and starts a login; a cancelled or failed login is ignored, so the caller's callback
	 * hears nothing in those cases.
	 */
	public void getFriendsList(){
		if(AccessToken.getCurrentAccessToken()==null){
		 LoginManager.getInstance(). registerCallback(callbackManager, 
			new FacebookCallback<LoginResult>(){
				@Override
				public void onSuccess(LoginResult loginResult) {
					sendRequest(activity,mFriendsCallback);
				}
				@Override
				public void onCancel() {
				}
				@Override
				public void onError(FacebookException exception) {
				}
			});
		    LoginManager.getInstance().logInWithReadPermissions(activity, null);
		}else{
			sendRequest(activity,mFriendsCallback);
		}
	}
	/**
	 * Must be called before getFriendsList; all three values are shared state read by the later
	 * asynchronous steps.
	 */
	public void setActivity(Activity activity,CallbackManager callbackManager,FBGetFriendsListCallback mFriendsCallback) {
		this.activity = activity;
		this.mFriendsCallback = mFriendsCallback;
		this.callbackManager = callbackManager;
		
	}

}
