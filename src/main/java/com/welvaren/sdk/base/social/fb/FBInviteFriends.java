/*
 * Sends Facebook game requests to a chosen list of user ids and reports the outcome to a
 * WelvarenSocialCallback and to SocialLog. init stores the activity, recipients, message, callback
 * manager and callback, and logs a social_share event with social_result 0. inviteFriends logs in
 * first when no access token exists, and opens the dialog only for a non-empty recipient list.
 * Each dialog outcome calls the callback and logs another social_share event: social_result 1 with
 * the recipient count on success, 2 on cancel, and 0 on error.
 */
package com.welvaren.sdk.base.social.fb;

import android.app.Activity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.welvaren.sdk.base.social.SocialLog;
import com.welvaren.social.WelvarenSocialCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FBInviteFriends {
	/**
	 * Raw list of recipient ids, replaced by init and passed to GameRequestContent.setRecipients.
	 */
	public List idsToInvite = new ArrayList();
	public Activity activity;
	public String message;
	public WelvarenSocialCallback callback;
	public CallbackManager callbackManager;
	private AccessToken accesstoken;
	private static FBInviteFriends mFBInviteFriends;
	public GameRequestDialog dialog;

	/**
	 * Lazily created singleton, so the values from init persist until the next init call.
	 */
	public static FBInviteFriends getInstance() {
		if (mFBInviteFriends == null) {
			synchronized (FBInviteFriends.class) {
				if (mFBInviteFriends == null) {
					mFBInviteFriends = new FBInviteFriends();
				}
			}
		}
		return mFBInviteFriends;
	}

	/**
	 * Must precede inviteFriends, which reads only these fields. The event logged here has
	 * social_sum 0 because no request has been sent yet.
	 */
	public void init(Activity activity, List idsToInvite, String message, CallbackManager callbackManager, final WelvarenSocialCallback callback) {
		this.activity = activity;
		this.idsToInvite = idsToInvite;
		this.callback = callback;
		this.callbackManager = callbackManager;
		this.message = message;

		HashMap map = new HashMap();
		map.put("social_tool", "1");
		map.put("social_type", "1");
		map.put("social_click", "1");
		map.put("social_sum", "0");
		map.put("social_result", "0");
		SocialLog.getInstance().sendSocialLog(activity, "social_share", map);
	}

	public void inviteFriends() {
		if (AccessToken.getCurrentAccessToken() == null) {
			// Login success runs the same non-empty check as the logged-in branch; cancel and
			// error end silently, with no callback and no log.
			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					Log.i("sdk log", "idsToInvite:" + idsToInvite);
					if (idsToInvite != null && idsToInvite.size() > 0) {
						showDialogWithoutNotificationBar(idsToInvite, message);
					}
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
			Log.i("sdk log", "idsToInvite:" + idsToInvite);
			if (idsToInvite != null && idsToInvite.size() > 0) {
				showDialogWithoutNotificationBar(idsToInvite, message);
			}
		}

	}

	/**
	 * Rechecks the token and shows nothing when it is absent. Each call builds a new dialog and
	 * registers its callback on callbackManager, which must receive the activity's result for any
	 * outcome to arrive.
	 */
	public void showDialogWithoutNotificationBar(final List idsToInvite, String message) {
		accesstoken = AccessToken.getCurrentAccessToken();
		if (accesstoken != null) {

			GameRequestContent content = new GameRequestContent.Builder().setRecipients(idsToInvite).setMessage(message).build();
			dialog = new GameRequestDialog(activity);
			dialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
				@Override
				public void onSuccess(GameRequestDialog.Result result) {
					if (callback != null) {
						callback.onSuccess();
					}
					HashMap map = new HashMap();
					map.put("social_tool", "1");
					map.put("social_type", "1");
					map.put("social_click", "1");
					// Counts the ids that were requested, not recipients confirmed by the dialog;
					// for example, three ids log "3".
					map.put("social_sum", idsToInvite.size() + "");
					map.put("social_result", "1");
					SocialLog.getInstance().sendSocialLog(activity, "social_share", map);
				}

				@Override
				public void onCancel() {
					if (callback != null) {
						// Cancel reaches the caller through onFail, because the callback has no
						// separate cancel method.
						callback.onFail("用户取消");
					}
					HashMap map = new HashMap();
					map.put("social_tool", "1");
					map.put("social_type", "1");
					map.put("social_click", "1");
					map.put("social_sum", "0");
					map.put("social_result", "2");
					SocialLog.getInstance().sendSocialLog(activity, "social_share", map);
				}

				@Override
				public void onError(FacebookException error) {
					if (callback != null) {
						callback.onFail(error.toString());
					}
					HashMap map = new HashMap();
					map.put("social_tool", "1");
					map.put("social_type", "1");
					map.put("social_click", "1");
					map.put("social_sum", "0");
					map.put("social_result", "0");
					SocialLog.getInstance().sendSocialLog(activity, "social_share", map);
				}
			});
			dialog.show(content);
		}
	}

}
