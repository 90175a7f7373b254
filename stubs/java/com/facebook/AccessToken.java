/*
 * Stand-in for the Facebook SDK's AccessToken (sign-in service; AAR only), not the real one.
 * Holds the token of the user signed in through the stand-in com.facebook.login.LoginManager.
 */
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /** The game's Facebook app id: none is configured in this game. */
    public String getApplicationId() {
        return "";
    }
}
