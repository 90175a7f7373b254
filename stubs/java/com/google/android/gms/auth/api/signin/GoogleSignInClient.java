/*
 * Stand-in for Google Sign-In's client (Play services; AAR only), not the real one. There is no Google
 * here: silentSignIn signs in a local user of this device at once (id token "google-<user id>", which the
 * server stand-in accepts); signOut forgets it.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.provider.Settings;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    static GoogleSignInAccount signedIn;
    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        signedIn = new GoogleSignInAccount("google-local" + (id == null ? "" : id));
        return Task.forResult(signedIn);
    }

    public Task<Void> signOut() {
        signedIn = null;
        return Task.forResult(null);
    }
}
