/*
 * Fetches Facebook Graph data for the current session: either one user's id, name and picture URL,
 * or up to 200 invitable friends. When AccessToken.getCurrentAccessToken() is null, it can first
 * register a login callback on a CallbackManager and start a read-permission login, and a
 * successful login then runs the same request. Results arrive asynchronously through GraphRequest
 * callbacks. User info comes back as a status code plus a JSON string, and friends come back as a
 * list of FBFriend. getFriendsList reads the activity, callback manager and callback stored by
 * setActivity, so setActivity must run before it.
 */
package com.welvaren.sdk.base.social.fb;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.social.FBFriend;
import com.welvaren.social.FBGetFriendsListCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton through getInstance, so its fields carry state from a call into
 * its asynchronous callbacks and across calls.
 */
public class FBGetFriendsList {
	public JSONArray userinfo;
	private static FBGetFriendsList mGetFriendsList;
	public Activity activity;
	public static final String GSDZZ_CLIENT_ID = "CLIENT_ID_PLACEHOLDER";
	public FBGetFriendsListCallback mFriendsCallback;
	private CallbackManager callbackManager;
	/**
	 * Overwritten by each getFBUserInfo call; when null, it is filled from the current token's
	 * user id so the request targets the logged-in user.
	 */
	String mFBUserId = null;

	/**
	 * Creates the instance lazily; the second null check inside the lock stops two racing threads
	 * from each creating one.
	 */
	public static FBGetFriendsList getInstance() {
		if (mGetFriendsList == null) {
			synchronized (FBGetFriendsList.class) {
				if (mGetFriendsList == null) {
					mGetFriendsList = new FBGetFriendsList();
				}
			}
		}
		return mGetFriendsList;
	}

	/**
	 * Reports through listener with code 1 and the Graph error or exception text, or code 0 with
	 * params key userInfo holding a JSON string such as {"picture":url,"id":"42","name":"Ann"}; a
	 * missing id or name throws and becomes a code 1 callback.
	 */
	final void startGetUserInfo(String userId, final SsjjHaiWaiListener listener) {
		final SsjjHaiWaiParams params = new SsjjHaiWaiParams();
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name,picture");
		GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + userId, parameters, HttpMethod.GET, new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				try {
					if (response.getError() != null) {
						final String error = response.getError().toString();
						if (listener != null) {
							listener.onCallback(1, error, null);
						}
					} else {
						JSONObject obj = response.getJSONObject();
						JSONObject dic = new JSONObject();
						String name = null;
						String id = null;
						String imageURL = null;

						// The picture field is taken as a string and parsed again, then data.url
						// is read from it; when data or url is absent, the picture key is simply
						// left out.
						String picture = obj.getString("picture");
						JSONObject object = new JSONObject(picture);
						if (object != null && !object.isNull("data")) {
							String data = object.getString("data");
							JSONObject d = new JSONObject(data);
							if (d != null && !d.isNull("url")) {
								imageURL = d.getString("url");
								dic.put("picture", imageURL);
							}
						}
						id = obj.getString("id");
						name = obj.getString("name");

						dic.put("id", id);
						dic.put("name", name);
						if (listener != null) {
							params.add("userInfo", dic.toString());
							listener.onCallback(0, "success", params);
						}
					}
				} catch (Exception e) {
					if (listener != null) {
						listener.onCallback(1, e.toString(), null);
					}
				}
			}
		});
		request.executeAsync();
	}

	public void getFBUserInfo(Activity activity, String userId, CallbackManager callbackManager, final SsjjHaiWaiListener listener) {
		mFBUserId = userId;
		if (AccessToken.getCurrentAccessToken() == null) {
			// This client reports the missing login instead of starting one
			if (GSDZZ_CLIENT_ID.equals(WelvarenSDK.mClientId)) {
				if (listener != null) {
					listener.onCallback(1, "user didn't login fb", null);
				}
			} else {
				// Login success reuses mFBUserId, or falls back to the new token's user id, then
				// runs the same request as the logged-in branch; cancel produces no listener call.
				LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						if (mFBUserId == null) {
							mFBUserId = AccessToken.getCurrentAccessToken().getUserId();
						}
						startGetUserInfo(mFBUserId, listener);
					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onError(FacebookException error) {
						if (listener != null) {
							listener.onCallback(1, error.toString(), null);
						}
					}
				});
				// The login result only reaches the callback above if the activity forwards its
				// onActivityResult to the same callbackManager.
				LoginManager.getInstance().logInWithReadPermissions(activity, null);
			}
		} else {
			if (mFBUserId == null) {
				mFBUserId = AccessToken.getCurrentAccessToken().getUserId();
			}
			startGetUserInfo(mFBUserId, listener);
		}
	}

	/**
	 * Takes no arguments and relies on the fields from setActivity; login success leads into
	 * sendRequest, while cancel and error produce no callback.
	 */
	public void getFriendsList() {
		if (AccessToken.getCurrentAccessToken() == null) {
			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					sendRequest(activity, mFriendsCallback);
				}

				@Override
				public void onCancel() {

				}

				@Override
				public void onError(FacebookException error) {

				}
			});
			LoginManager.getInstance().logInWithReadPermissions(activity, null);
		} else {
			sendRequest(activity, mFriendsCallback);
		}

	}

	/**
	 * Does nothing when no token exists. Asks /me/invitable_friends for 200 entries at most, and
	 * only the first response page is read.
	 */
	public void sendRequest(Activity activity, final FBGetFriendsListCallback callback) {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null) {
			Bundle parameters = new Bundle();
			parameters.putString("fields", "id,name,picture");
			parameters.putString("limit", "200");

			GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/invitable_friends", parameters, HttpMethod.GET, new GraphRequest.Callback() {
				@Override
				public void onCompleted(GraphResponse response) {
					try {
						if (response.getError() != null) {
							final String error = response.getError().toString();
							if (callback != null) {
								// Only the failure signal is passed on; the error text is dropped.
								callback.ongetListError();
							}
						} else {

							JSONObject jsonObject = response.getJSONObject();
							JSONArray data = jsonObject.getJSONArray("data");

							ArrayList<FBFriend> resultList = new ArrayList<FBFriend>();
							if (data != null) {

								int length = data.length();
								// Each entry has its own try, so a JSONException skips just that
								// entry; an entry lacking id or name is still added as an FBFriend
								// with unset fields.
								for (int i = 0; i < length; i++) {
									try {
										JSONObject dict = data.getJSONObject(i);
										FBFriend friend = new FBFriend();
										if (!dict.isNull("id") && !dict.isNull("name")) {
											String id = dict.getString("id");
											String name = dict.getString("name");
											friend.id = id;
											friend.fbName = name;
											String picture = dict.getString("picture");
											JSONObject object = new JSONObject(picture);
											if (object != null && !object.isNull("data")) {
												String image = object.getString("data");
												JSONObject image2 = new JSONObject(image);
												if (image2 != null && !image2.isNull("url")) {
													String string = image2.getString("url");
													friend.imageURL = string;
												}
											}
										}

										resultList.add(friend);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								// An empty data array still gives a success call with an empty
								// list; an exception outside the loop is only printed, and no
								// callback runs.
								if (callback != null) {
									callback.ongetListSuccess(resultList);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			request.executeAsync();
		}
	}

	/**
	 * Stores what getFriendsList needs; call this before it, since the login path also registers
	 * its callback on this callbackManager.
	 */
	public void setActivity(Activity activity, CallbackManager callbackManager, FBGetFriendsListCallback callback) {
		this.activity = activity;
		this.callbackManager = callbackManager;
		this.mFriendsCallback = callback;
	}

}
