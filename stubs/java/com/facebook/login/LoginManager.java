/*
 * Stand-in for the Facebook SDK's login (sign-in service; AAR only), not the real one.
 * There is no Facebook here: logging in signs in a local user of this device at once and sets
 * AccessToken.getCurrentAccessToken() to a token "fb-<user id>" that the server stand-in accepts, and
 * tells the registered callback.
 */
package com.facebook.login;

import android.app.Activity;
import android.provider.Settings;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String userId = "local" + (id == null ? "" : id);
        AccessToken.setCurrentAccessToken(new AccessToken("fb-" + userId, userId));
        if (callback != null) {
            callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
        }
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
