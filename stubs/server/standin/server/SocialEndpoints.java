/*
 * Stand-in for the welvaren SDK's social server (paths under SdkConfig.baseUrl and SdkConfig.logUrl, all set
 * from the domainName handed to Welvaren.initCfgParam). Not the real server: it keeps, per player (oauth_token,
 * server, role), when he last shared to Facebook and to VK, and answers from the request and that record.
 *
 *   POST social_log.php (SocialLog): time, flag, data = {"data":{"social_share":[...],"common":{...}}}
 *        -> {"code":1,"count":<records>}, or {"code":0} when data is not such a record.
 *   GET  api/util/social_status (ShareAndLike): server_id, role_id, oauth_token
 *        -> {"code":0,"result":{"fb_share":"<seconds>","vk_share":"<seconds>","time":<now, seconds>}} ("0" = never).
 *   GET  api/util/update_social_status (the daily reward): the same and fb_shared=true or vk_shared=true
 *        -> {"code":0}; the share time becomes now.
 *   GET  user/fb/map_to_plat_user (FBLeaderBoardsFriends): fb_uid_list "id;id;"
 *        -> {"code":0,"result":{"<id>":{"user_id","user_name"}}}, user_id "-1" for a Facebook user who has no
 *        account here.
 * Without oauth_token (or fb_uid_list) the answer is {"code":1,"msg":...}.
 *
 * What a real server holds and this one is told by its caller: which accounts signed in with which
 * Facebook id (mapFacebookUser).
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SocialEndpoints {

    private static final Map<String, Long> SHARE_TIMES = new ConcurrentHashMap<>();
    private static final Map<String, String[]> FB_USERS = new ConcurrentHashMap<>();

    public static void register(GameServer server) {
        server.route("/social_log.php", request -> socialLog(request));
        server.route("/api/util/social_status", request -> status(request));
        server.route("/api/util/update_social_status", request -> update(request));
        server.route("/user/fb/map_to_plat_user", request -> mapFacebook(request));
    }

    /** The account userId/userName signed in with the Facebook id fbUid. */
    public static void mapFacebookUser(String fbUid, String userId, String userName) {
        FB_USERS.put(fbUid, new String[]{userId, userName});
    }

    /** When the player last shared (type fb_shared or vk_shared), in seconds; 0 = never. */
    public static long sharedAt(String token, String serverId, String roleId, String type) {
        return shareTime(token + "|" + serverId + "|" + roleId, type);
    }

    private static GameServer.Response socialLog(GameServer.Request request) throws Exception {
        String data = request.param("data");
        JSONObject log = data == null ? null : new JSONObject(data).optJSONObject("data");
        JSONArray records = log == null ? null : log.optJSONArray("social_share");
        if (request.param("time") == null || request.param("flag") == null || records == null) {
            return GameServer.Response.json("{\"code\":0,\"msg\":\"bad log\"}");
        }
        return GameServer.Response.json("{\"code\":1,\"count\":" + records.length() + "}");
    }

    private static GameServer.Response status(GameServer.Request request) throws Exception {
        String player = player(request);
        if (player == null) {
            return error("no oauth_token");
        }
        JSONObject result = new JSONObject().put("fb_share", String.valueOf(shareTime(player, "fb_shared")))
                .put("vk_share", String.valueOf(shareTime(player, "vk_shared")))
                .put("time", System.currentTimeMillis() / 1000);
        return GameServer.Response.json(new JSONObject().put("code", 0).put("result", result).toString());
    }

    private static GameServer.Response update(GameServer.Request request) {
        String player = player(request);
        if (player == null) {
            return error("no oauth_token");
        }
        for (String type : new String[]{"fb_shared", "vk_shared"}) {
            if ("true".equals(request.param(type))) {
                SHARE_TIMES.put(player + "|" + type, System.currentTimeMillis() / 1000);
            }
        }
        return GameServer.Response.json("{\"code\":0}");
    }

    private static GameServer.Response mapFacebook(GameServer.Request request) throws Exception {
        String ids = request.param("fb_uid_list");
        if (ids == null) {
            return error("no fb_uid_list");
        }
        JSONObject result = new JSONObject();
        for (String id : ids.split(";")) {
            if (!id.isEmpty()) {
                String[] user = FB_USERS.getOrDefault(id, new String[]{"-1", ""});
                result.put(id, new JSONObject().put("user_id", user[0]).put("user_name", user[1]));
            }
        }
        return GameServer.Response.json(new JSONObject().put("code", 0).put("result", result).toString());
    }

    private static String player(GameServer.Request request) {
        String token = request.param("oauth_token");
        if (token == null || token.isEmpty()) {
            return null;
        }
        return token + "|" + request.param("server_id") + "|" + request.param("role_id");
    }

    private static long shareTime(String player, String type) {
        return SHARE_TIMES.getOrDefault(player + "|" + type, 0L);
    }

    private static GameServer.Response error(String msg) {
        return GameServer.Response.json("{\"code\":1,\"msg\":\"" + msg + "\"}");
    }
}
