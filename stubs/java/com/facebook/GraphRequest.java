/*
 * Stand-in for the Facebook SDK's GraphRequest (Facebook Graph API; AAR only), not the real one.
 * There is no Facebook here: the graph is the local user signed in through the stand-in login
 * (AccessToken) and his friends, which are none until a test adds some to FRIENDS
 * ({"id", "name", "installed": true if the friend plays this game}). Answers come on the main looper:
 * "me" (id, token_for_business), "/me/friends" (friends who play), "/me/invitable_friends" (the
 * others), "/<id>" (id, name, picture) of the user or a friend; anything else, or no token, is an error.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GraphRequest {
    public static final List<JSONObject> FRIENDS = new ArrayList<JSONObject>();

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                GraphResponse response;
                try {
                    JSONObject json = answer();
                    response = json != null ? new GraphResponse(json, null)
                            : new GraphResponse(null, new FacebookRequestError("Unsupported get request: " + graphPath));
                } catch (Exception e) {
                    response = new GraphResponse(null, new FacebookRequestError(e.toString()));
                }
                callback.onCompleted(response);
            }
        });
    }

    private JSONObject answer() throws Exception {
        if (accessToken == null) {
            return null;
        }
        String me = accessToken.getUserId();
        if ("me".equals(graphPath)) {
            return new JSONObject().put("id", me).put("token_for_business", "biz-" + me);
        }
        boolean invitable = "/me/invitable_friends".equals(graphPath);
        if (invitable || "/me/friends".equals(graphPath)) {
            JSONArray data = new JSONArray();
            for (JSONObject friend : FRIENDS) {
                if (friend.optBoolean("installed") != invitable) {
                    data.put(person(friend.getString("id"), friend.getString("name")));
                }
            }
            return new JSONObject().put("data", data);
        }
        String id = graphPath.substring(1);
        if (id.equals(me)) {
            return person(me, me);
        }
        for (JSONObject friend : FRIENDS) {
            if (id.equals(friend.getString("id"))) {
                return person(id, friend.getString("name"));
            }
        }
        return null;
    }

    private static JSONObject person(String id, String name) throws Exception {
        JSONObject picture = new JSONObject().put("data", new JSONObject().put("url", "https://graph.facebook.com/" + id
                + "/picture"));
        return new JSONObject().put("id", id).put("name", name).put("picture", picture);
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
