/*
 * Stand-in for the overseas SDK's network-diagnostics server (behind SdkConfig.baseUrl, reportUrl,
 * debugReportUrl and releaseReportUrl, which Welvaren.setSdkServer builds from the domainName).
 * Not the real server: answers are computed from the request and from the tasks put in `tasks`.
 *
 *   GET  util/network/task?client_id=...   the probe tasks for that client:
 *        {"code":"0","content":"<JSON array of tasks, as a string>"}; no client_id: {"code":"-1"}
 *   POST network_check.php / network_check_debug.php   one diagnostic report (NetworkCheckReporter)
 *   POST game_log.php                                   saved game-log records (GameLogStore)
 *        both: time, flag = md5(data+time+key), data = {"data":{"network_check":[...],"common":{...}}};
 *        answer {"code":"1","count":n} and keep the records, or {"code":"0",...} when a field is
 *        missing or the signature does not match
 *   GET  util/network/download?size=n       n bytes (default 65536), the download check's file
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkEndpoints {

    /** The client's sign key (NetworkCheckReporter.signRequest, LoginRequestUtil.toRequestParams). */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /** Tasks handed to every client: task_id, task_type, task_target, task_start_time, ... */
    public final List<JSONObject> tasks = new CopyOnWriteArrayList<>();
    /** network_check records received, with the path they came to ("path" added). */
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    public final List<JSONObject> gameLogs = new CopyOnWriteArrayList<>();

    public static NetworkEndpoints register(GameServer server) {
        NetworkEndpoints endpoints = new NetworkEndpoints();
        server.route("/util/network/task", endpoints::taskList);
        server.route("/network_check.php", request -> endpoints.upload(request, endpoints.reports));
        server.route("/network_check_debug.php", request -> endpoints.upload(request, endpoints.reports));
        server.route("/game_log.php", request -> endpoints.upload(request, endpoints.gameLogs));
        server.route("/util/network/download", NetworkEndpoints::download);
        return endpoints;
    }

    private GameServer.Response taskList(GameServer.Request request) {
        String clientId = request.param("client_id");
        if (clientId == null || clientId.isEmpty()) {
            return GameServer.Response.json("{\"code\":\"-1\",\"msg\":\"missing client_id\"}");
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", "0");
            answer.put("content", new JSONArray(tasks).toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return GameServer.Response.json(answer.toString());
    }

    private GameServer.Response upload(GameServer.Request request, List<JSONObject> into) throws Exception {
        String time = request.param("time");
        String flag = request.param("flag");
        String data = request.param("data");
        if (time == null || flag == null || data == null) {
            return GameServer.Response.json("{\"code\":\"0\",\"msg\":\"missing time, flag or data\"}");
        }
        if (!flag.equals(md5(data + time + SIGN_KEY))) {
            return GameServer.Response.json("{\"code\":\"0\",\"msg\":\"bad flag\"}");
        }
        JSONObject body = new JSONObject(data).getJSONObject("data");
        JSONArray records = body.getJSONArray("network_check");
        JSONObject common = body.getJSONObject("common");
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            record.put("path", request.path);
            record.put("did", common.optString("did"));
            record.put("common", common);
            into.add(record);
        }
        return GameServer.Response.json("{\"code\":\"1\",\"count\":" + records.length() + "}");
    }

    private static GameServer.Response download(GameServer.Request request) {
        String size = request.param("size");
        GameServer.Response response = new GameServer.Response(200,
                new byte[size == null ? 65536 : Integer.parseInt(size)]);
        response.contentType = "application/octet-stream";
        return response;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
