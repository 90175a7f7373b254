/*
 * Stand-in for the VK SDK (sign-in service; AAR only), not the real one. There is no VK here:
 * login signs in a local user of this device at once (token "vk-<user id>", which the server
 * stand-in accepts); logout forgets it.
 */
package com.vk.sdk;

import android.app.Activity;
import android.provider.Settings;

public class VKSdk {
    public static void login(Activity activity, String... scope) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        VKAccessToken token = new VKAccessToken();
        token.userId = "local" + (id == null ? "" : id);
        token.accessToken = "vk-" + token.userId;
        token.secret = "";
        VKAccessToken.current = token;
    }

    public static VKAccessToken getAccessToken() {
        return VKAccessToken.current;
    }

    public static void logout() {
        VKAccessToken.current = null;
    }
}
