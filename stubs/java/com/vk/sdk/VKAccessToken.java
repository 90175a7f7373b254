/*
 * Stand-in for the VK SDK's VKAccessToken (sign-in service; AAR only), not the real one.
 */
package com.vk.sdk;

public class VKAccessToken {
    static VKAccessToken current;

    public String accessToken;
    public String secret;
    public String userId;

    public static VKAccessToken currentToken() {
        return current;
    }
}
