/*
 * Stand-in for the overseas SDK's push server (ApiUrls: push/info, push/token, push/log under ApiUrls.server)
 * and for the two Facebook Graph live-video edges the recorder calls (LiveController.graphUrl = <base>/graph/).
 * Not the real servers: answers are computed from the request and kept in memory.
 *
 * push/info   act=getDid (appid, uid, rectime, flag=md5(appid+rectime+"YOUR_SIGN_KEY")) -> {"result": appuid}
 *             act=store  (data JSON, rectime, flag=md5(data+rectime+"YOUR_SIGN_KEY"))  -> {"code":"200"}
 * push/token  app_id, app_uid, type, device_token                                        -> {"code":"200"}
 * push/log    POST act, time, flag=md5(data+time+"YOUR_LOG_SIGN_KEY"), data              -> {"code":"200"}
 * A bad flag or a missing field answers HTTP 400 {"code":"400"}; failNextLogs makes the next log requests fail with HTTP 500.
 * graph/<user>/live_videos  POST access_token, title -> {"id", "stream_url"}
 * graph/<live id>           POST access_token, end_live_video=true -> {"id"} (HTTP 400 for an unknown id)
 */
package standin.server;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PushEndpoints {

    /** app uid -> device token registered for it */
    public static final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** app uid -> the last stored user info (data of act=store) */
    public static final Map<String, JSONObject> infos = new ConcurrentHashMap<>();
    /** the logged data JSONs, in order of arrival */
    public static final List<JSONObject> logs = new CopyOnWriteArrayList<>();
    /** live id -> title of the running live videos */
    public static final Map<String, String> lives = new ConcurrentHashMap<>();
    public static final AtomicInteger failNextLogs = new AtomicInteger();

    private static final Map<String, String> appUids = new ConcurrentHashMap<>();
    private static final AtomicInteger seq = new AtomicInteger(1);

    public static void register(GameServer server) {
        server.route("/push/info", PushEndpoints::info);
        server.route("/push/token", PushEndpoints::token);
        server.route("/push/log", PushEndpoints::log);
        server.route("/graph/", PushEndpoints::graph);
    }

    public static void reset() {
        tokens.clear();
        infos.clear();
        logs.clear();
        lives.clear();
        failNextLogs.set(0);
    }

    private static GameServer.Response info(GameServer.Request r) throws Exception {
        String time = r.param("rectime");
        if ("getDid".equals(r.param("act"))) {
            String appId = r.param("appid");
            if (appId == null || time == null || !md5(appId + time + "YOUR_SIGN_KEY").equals(r.param("flag"))) {
                return code("400");
            }
            String key = appId + "/" + r.params.getOrDefault("uid", "");
            String appUid = appUids.computeIfAbsent(key, k -> "au" + seq.getAndIncrement());
            return GameServer.Response.json(new JSONObject().put("result", appUid).toString());
        }
        if ("store".equals(r.param("act"))) {
            String data = r.param("data");
            if (data == null || time == null || !md5(data + time + "YOUR_SIGN_KEY").equals(r.param("flag"))) {
                return code("400");
            }
            JSONObject info = new JSONObject(data);
            infos.put(info.getString("appuid"), info);
            return code("200");
        }
        return code("400");
    }

    private static GameServer.Response token(GameServer.Request r) throws Exception {
        String appUid = r.param("app_uid");
        String token = r.param("device_token");
        if (appUid == null || appUid.isEmpty() || token == null || token.isEmpty() || !"android".equals(r.param("type"))) {
            return code("400");
        }
        tokens.put(appUid, token);
        return code("200");
    }

    private static GameServer.Response log(GameServer.Request r) throws Exception {
        if (failNextLogs.get() > 0) {
            failNextLogs.decrementAndGet();
            return new GameServer.Response(500, "unavailable".getBytes(StandardCharsets.UTF_8));
        }
        String data = r.param("data");
        String time = r.param("time");
        if (data == null || time == null || !md5(data + time + "YOUR_LOG_SIGN_KEY").equals(r.param("flag"))) {
            return code("400");
        }
        logs.add(new JSONObject(data));
        return code("200");
    }

    private static GameServer.Response graph(GameServer.Request r) throws Exception {
        String path = r.path.substring("/graph/".length());
        String token = r.param("access_token");
        if (!"POST".equals(r.method) || token == null || token.isEmpty()) {
            return new GameServer.Response(400, "{\"error\":\"no access token\"}".getBytes(StandardCharsets.UTF_8));
        }
        if (path.endsWith("/live_videos")) {
            String id = "live" + seq.getAndIncrement();
            lives.put(id, r.params.getOrDefault("title", ""));
            return GameServer.Response.json(new JSONObject().put("id", id)
                    .put("stream_url", "rtmp://127.0.0.1/rtmp/" + id).toString());
        }
        if ("true".equals(r.param("end_live_video")) && lives.remove(path) != null) {
            return GameServer.Response.json(new JSONObject().put("id", path).toString());
        }
        return new GameServer.Response(400, "{\"error\":\"unknown live video\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static GameServer.Response code(String code) {
        GameServer.Response response = GameServer.Response.json("{\"code\":\"" + code + "\"}");
        response.status = Integer.parseInt(code);
        return response;
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
