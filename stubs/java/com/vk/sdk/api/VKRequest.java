/*
 * Stand-in for the VK SDK's VKRequest (VK API; AAR only), not the real one.
 * There is no VK here: the API is the local user signed in through the stand-in VKSdk, his friends,
 * which are none until a test adds some to FRIENDS ({"id", "first_name", "last_name", "photo_100",
 * "installed": true if the friend plays this game}), and the groups he joined. It answers at once:
 * apps.getFriendsList (type "request": friends who play, "invite": the others), users.get,
 * apps.sendRequest (to a friend: the request id), groups.isMember, groups.join. Anything else, or no
 * signed-in user, is an error.
 */
package com.vk.sdk.api;

import com.vk.sdk.VKAccessToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VKRequest {
    public static final List<JSONObject> FRIENDS = new ArrayList<JSONObject>();
    static final Set<String> GROUPS = new HashSet<String>();

    private final String method;
    private final VKParameters parameters;

    public VKRequest(String method, VKParameters parameters) {
        this.method = method;
        this.parameters = parameters;
    }

    public void executeWithListener(VKRequestListener listener) {
        Object result = null;
        try {
            result = VKAccessToken.currentToken() == null ? null : answer();
        } catch (Exception e) {
            listener.onError(new VKError(method + ": " + e));
            return;
        }
        if (result == null) {
            listener.onError(new VKError(method + ": access denied"));
            return;
        }
        VKResponse response = new VKResponse();
        try {
            response.json = new JSONObject().put("response", result);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        listener.onComplete(response);
    }

    private Object answer() throws Exception {
        if ("apps.getFriendsList".equals(method)) {
            boolean installed = "request".equals(param("type"));
            JSONArray items = new JSONArray();
            for (JSONObject friend : FRIENDS) {
                if (friend.optBoolean("installed") == installed) {
                    items.put(friend);
                }
            }
            return new JSONObject().put("count", items.length()).put("items", items);
        }
        if ("users.get".equals(method)) {
            JSONObject friend = friend(param("user_ids"));
            return friend == null ? null : new JSONArray().put(friend);
        }
        if ("apps.sendRequest".equals(method)) {
            return friend(param("user_id")) == null ? null : (param("user_id") + param("type")).hashCode() & 0x7fffffff;
        }
        if ("groups.isMember".equals(method)) {
            return GROUPS.contains(param("group_id")) ? 1 : 0;
        }
        if ("groups.join".equals(method)) {
            GROUPS.add(param("group_id"));
            return 1;
        }
        return null;
    }

    private String param(String key) {
        return String.valueOf(parameters.get(key));
    }

    private static JSONObject friend(String id) {
        for (JSONObject friend : FRIENDS) {
            if (id.equals(friend.optString("id"))) {
                return friend;
            }
        }
        return null;
    }

    public abstract static class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
        }

        public void onError(VKError error) {
        }
    }
}
