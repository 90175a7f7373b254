/*
 * Stand-in for the game's update and CDN servers: the APK version file that AppUpdateManager reads
 * (R.string.update_url points at 127.0.0.1:PORT) and the APK it names for AppUpdateService, resource files for FileDownloader/AsynFileDownloader/qiniumanager,
 * and the "maintain" status that icefireHttpRequest hands to the engine.
 */
package standin.server;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class UpdateEndpoints {
    public static final int PORT = 9101;

    /** The APK version the server offers; the installed one (AndroidManifest versionCode) is 1. */
    public static volatile int serverVersionCode = 1;
    /** 0 = servers open; anything else is a maintenance code with its notice. */
    public static volatile int maintainCode = 0;
    /** The size of the APK file the version file points at. */
    public static final int APK_SIZE = 4096;

    public static GameServer register(GameServer server) {
        final String base = "http://127.0.0.1:" + PORT;
        server.route("/update/plat_", request -> {
            // plat_<platform>_<s|b>_cid_<channel>.json
            String apkName = "lycs.apk";
            String json = "[{\"verCode\":\"" + serverVersionCode + "\",\"apkurl\":\"" + base + "/update/" + apkName + "\"}]";
            GameServer.Response response = new GameServer.Response(200, json.getBytes(Charset.forName("GBK")));
            response.contentType = "application/json; charset=gbk";
            return response;
        });
        server.route("/update/lycs.apk", request -> {
            GameServer.Response response = new GameServer.Response(200, new byte[APK_SIZE]);
            response.contentType = "application/vnd.android.package-archive";
            return response;
        });
        server.route("/res/", request -> {
            // a resource file of ?size= bytes (default 1024), its content derived from its path
            int size = request.param("size") == null ? 1024 : Integer.parseInt(request.param("size"));
            byte[] body = new byte[size];
            byte[] seed = request.path.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < size; i++) {
                body[i] = seed[i % seed.length];
            }
            GameServer.Response response = new GameServer.Response(200, body);
            response.contentType = "application/octet-stream";
            return response;
        });
        server.route("/maintain", request -> GameServer.Response.json("{\"code\":" + maintainCode
                + ",\"s\":\"" + (maintainCode == 0 ? "" : "維護中") + "\",\"b\":\"" + (maintainCode == 0 ? "" : "維護中") + "\"}"));
        return server;
    }
}
