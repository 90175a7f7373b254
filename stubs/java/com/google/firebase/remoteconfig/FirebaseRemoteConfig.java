/*
 * Stand-in for Firebase Remote Config (Google config service; AAR only).
 * There is no Firebase service here: a fetch fails at once and there are no values.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Task.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Task.forException(new Exception("no remote config service"));
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        return new HashMap<String, FirebaseRemoteConfigValue>();
    }
}
