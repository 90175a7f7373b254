/*
 * Stand-in for Sign in with Apple's authorize page (LoginManager.APPLE_AUTH_URL), not the real Apple ID
 * service. There is no Apple here: the page signs in the local user at once and sends the browser back to
 * redirect_uri with "#code=..&id_token=apple-local&state=.." (response_mode fragment), as the web dialog
 * expects; LoginEndpoints takes the "apple-<id>" identityToken. A request without client_id or
 * redirect_uri is answered "#error=invalid_request".
 */
package standin.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class AppleEndpoints {

    public static void register(GameServer server) {
        server.route("/auth/authorize", AppleEndpoints::authorize);
    }

    private static GameServer.Response authorize(GameServer.Request r) {
        String redirect = r.param("redirect_uri");
        if (redirect == null || redirect.isEmpty()) {
            return new GameServer.Response(400, "invalid_request".getBytes(StandardCharsets.UTF_8));
        }
        String fragment = r.param("client_id") == null || r.param("client_id").isEmpty() ? "error=invalid_request"
                : "code=c" + LoginEndpoints.md5("local" + Math.random()) + "&id_token=apple-local";
        if (r.param("state") != null) {
            fragment += "&state=" + URLEncoder.encode(r.param("state"), StandardCharsets.UTF_8);
        }
        String to = (redirect + "#" + fragment).replace("&", "&amp;").replace("\"", "&quot;");
        GameServer.Response page = new GameServer.Response(200, ("<html><head><meta http-equiv=\"refresh\" content=\"0;url="
                + to + "\"></head><body></body></html>").getBytes(StandardCharsets.UTF_8));
        page.contentType = "text/html; charset=utf-8";
        return page;
    }
}
