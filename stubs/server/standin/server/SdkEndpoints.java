/*
 * Stand-in for the welvaren SDK's log server (the part behind ServerConfig.logBaseUrl): the endpoints
 * the SDK's init and logging jobs call. Not the real server: answers are computed from the request.
 *
 * Every log is a form POST (WelvarenUtil.postRequest) of
 *   time = seconds, flag = md5 of data+time+key (not checked here), data = URL-encoded JSON object.
 * Answer: HTTP 200 {"code":1,"msg":"success",...} (WelvarenDataLog's SUCCESS_CODE "1"), or, when a
 * required field is missing or data is not a JSON object, HTTP 400 {"code":-1,"msg":...}
 * (COMMON_ERROR_CODE "-1"); postRequest returns null for it, which is the callers' error path.
 */
package standin.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class SdkEndpoints {

    public static void register(GameServer server) {
        // SdkErrorTask / WelvarenDataLog.postError: ServerConfig.logBaseUrl + "sdk_error.php"
        server.route("/sdk_error.php", request -> errorLog(request));
        // WelvarenDataLog.onSendErrorLog: front_error.php
        server.route("/front_error.php", request -> errorLog(request));
        // Welvaren.sendUserOnlineLog: ServerConfig.logBaseUrl + "user_online.php"
        server.route("/user_online.php", request -> onlineLog(request));
    }

    /** data holds the error record; errorInfo is the reported text. */
    private static GameServer.Response errorLog(GameServer.Request request) {
        String data = data(request);
        if (data == null) {
            return fail("missing time, flag or data");
        }
        String errorInfo = stringField(data, "errorInfo");
        if (errorInfo == null) {
            return fail("missing errorInfo");
        }
        return GameServer.Response.json("{\"code\":1,\"msg\":\"success\",\"length\":" + errorInfo.length() + "}");
    }

    /** data holds onlineData: "level_slot*level_slot*..." ; answers how many records were taken. */
    private static GameServer.Response onlineLog(GameServer.Request request) {
        String data = data(request);
        if (data == null) {
            return fail("missing time, flag or data");
        }
        String onlineData = stringField(data, "onlineData");
        if (onlineData == null || onlineData.isEmpty()) {
            return fail("missing onlineData");
        }
        int count = onlineData.split("\\*").length;
        return GameServer.Response.json("{\"code\":1,\"msg\":\"success\",\"count\":" + count + "}");
    }

    /** The JSON text of the data field, or null when time, flag or data is missing or malformed. */
    private static String data(GameServer.Request request) {
        String time = request.param("time");
        String flag = request.param("flag");
        String data = request.param("data");
        if (time == null || !time.matches("\\d+") || flag == null || flag.isEmpty() || data == null) {
            return null;
        }
        // the client URL-encodes the JSON before the form encoding
        if (!data.trim().startsWith("{")) {
            try {
                data = URLDecoder.decode(data, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        data = data.trim();
        return data.startsWith("{") && data.endsWith("}") ? data : null;
    }

    /** The value of a string field "name":"..." of a flat JSON object, unescaped; null when absent. */
    private static String stringField(String json, String name) {
        String key = "\"" + name + "\":";
        int at = json.indexOf(key);
        if (at < 0) {
            return null;
        }
        int i = at + key.length();
        while (i < json.length() && json.charAt(i) == ' ') {
            i++;
        }
        if (i >= json.length() || json.charAt(i) != '"') {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (i++; i < json.length(); i++) {
            char ch = json.charAt(i);
            if (ch == '"') {
                return sb.toString();
            }
            if (ch == '\\' && i + 1 < json.length()) {
                char next = json.charAt(++i);
                if (next == 'u' && i + 4 < json.length()) {
                    sb.append((char) Integer.parseInt(json.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    sb.append(next == 'n' ? '\n' : next == 't' ? '\t' : next == 'r' ? '\r' : next);
                }
            } else {
                sb.append(ch);
            }
        }
        return null;
    }

    private static GameServer.Response fail(String msg) {
        return new GameServer.Response(400,
                ("{\"code\":-1,\"msg\":\"" + msg + "\"}").getBytes(StandardCharsets.UTF_8));
    }
}
