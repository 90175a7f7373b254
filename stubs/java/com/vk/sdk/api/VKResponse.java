/*
 * Stand-in for the VK SDK's VKResponse (AAR only), not the real one.
 */
package com.vk.sdk.api;

import org.json.JSONObject;

public class VKResponse {
    public JSONObject json;
}
