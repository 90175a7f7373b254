/*
 * Stand-in for the welvaren SDK's account server (SdkConfig.apiBaseUrl / ucenterBaseUrl / loginBaseUrl /
 * WELVAREN_API_URL / baseUrl, all set from the domainName handed to Welvaren.initCfgParam): login,
 * register, guest, bind, third-party login, password mail, account limit and chat translation.
 * Not the real server: it keeps its accounts in memory and answers from the request.
 *
 * Answers are {"code":..,"content":..} (login/SsjjRequestCallBacks, DataRequest): code 0 with the user
 * (suid, username, access_token, autoStr, timestamp, signStr, suidSignStr, is_tmp_account, user_type,
 * is_new_game_user); 1001 no such account, 1002 wrong password, 1003 name taken, 1004 bad request.
 * Auto login answers {"values":user} or {"msg":..}. Third-party tokens are the ones the sign-in
 * stand-ins hand out ("fb-<id>", "google-<id>", "vk-<id>"; Apple's identityToken "apple-<id>" comes from
 * AppleEndpoints).
 */
package standin.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoginEndpoints {

    static final class Account {
        String name;
        String pwd;
        String suid;
        boolean tmp;
        String token;
        String autoStr = "";
        /** Whether the account has logged in to the game: its first login answers is_new_game_user "1". */
        boolean inGame;
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** user name -> limit status ("1" warned, "2" frozen) */
    private final Map<String, String> punished = new HashMap<>();
    private int nextSuid = 10001;

    public static LoginEndpoints register(GameServer server) {
        LoginEndpoints e = new LoginEndpoints();
        server.route("/user/entry/tmp_user", r -> e.tmpUser());
        server.route("/user/entry/login", r -> e.login(r, false));
        server.route("/user/entry/register", e::register);
        // actions 6 (phone register) and 7 (login and bind) post to apiBaseUrl itself, told apart by _a
        server.route("/", r -> !"/".equals(r.path) ? new GameServer.Response(404, new byte[0])
                : "login".equals(r.param("_a")) ? e.login(r, true) : answer(1004, "\"unsupported\""));
        server.route("/service/user/auto_login", e::autoLogin);
        server.route("/user/fb/login_with_token", r -> e.thirdParty(r, r.param("fb_access_token"), "fb-", "facebook"));
        server.route("/user/google/login_with_token", r -> e.thirdParty(r, r.param("id_token"), "google-", "google"));
        server.route("/user/vk/sdk_login", r -> e.thirdParty(r, r.param("access_token"), "vk-", "vk"));
        server.route("/user/apple/login_with_token", r -> e.thirdParty(r, r.param("identityToken"), "apple-", "apple"));
        server.route("/user/ucenter/do_remove_bind", r -> answer(e.byToken(r.param("oauth_token")) == null ? 1004 : 0, "\"\""));
        server.route("/user/ucenter/send_find_pwd_email", r -> e.accounts.containsKey(r.param("email"))
                ? answer(0, "\"sent\"") : answer(1001, quote("帳號不存在")));
        server.route("/api/user/check_user_pay", e::checkLimit);
        server.route("/util/translation/googleTranslate", LoginEndpoints::translate);
        return e;
    }

    /** Marks an account as warned ("1") or frozen ("2") for the account-limit check. */
    public void punish(String userName, String status) {
        punished.put(userName, status);
    }

    private synchronized GameServer.Response tmpUser() {
        Account a = create("g" + nextSuid + "@tmp", Long.toHexString(Double.doubleToLongBits(Math.random())), true);
        return answer(0, "{\"user_name\":" + quote(a.name) + ",\"user_pwd\":" + quote(a.pwd) + "}");
    }

    /** Login; with bind, the guest account game_user (suid game_bind_suid) is merged into the account. */
    private synchronized GameServer.Response login(GameServer.Request r, boolean bind) {
        Account a = accounts.get(r.param("user_name"));
        if (a == null) {
            return answer(1001, quote("帳號不存在"));
        }
        if (!a.pwd.equals(r.param("user_pwd"))) {
            return answer(1002, quote("密碼錯誤，請重新輸入"));
        }
        if (bind) {
            Account guest = accounts.get(r.param("game_user"));
            if (guest == null || !guest.tmp || !guest.suid.equals(r.param("game_bind_suid"))) {
                return answer(1004, quote("遊客帳號無效"));
            }
            accounts.remove(guest.name);
        }
        return answer(0, user(a));
    }

    private synchronized GameServer.Response register(GameServer.Request r) {
        String name = r.param("user_name");
        String pwd = r.param("user_pwd");
        if (name == null || name.isEmpty() || pwd == null || pwd.length() < 6 || pwd.length() > 32) {
            return answer(1004, quote("帳號或密碼格式錯誤"));
        }
        if (accounts.containsKey(name)) {
            return answer(1003, quote("帳號已存在"));
        }
        Account guest = null;
        if (r.param("tmp_user_name") != null) {
            guest = accounts.get(r.param("tmp_user_name"));
            if (guest == null || !guest.tmp) {
                return answer(1004, quote("遊客帳號無效"));
            }
        }
        Account a = create(name, pwd, false);
        if (guest != null) {
            // register and bind: the new account keeps the guest's game data (suid)
            accounts.remove(guest.name);
            a.suid = guest.suid;
            a.inGame = guest.inGame;
        }
        return answer(0, user(a));
    }

    private synchronized GameServer.Response autoLogin(GameServer.Request r) {
        String autoStr = r.param("autoStr");
        for (Account a : accounts.values()) {
            if (!a.autoStr.isEmpty() && a.autoStr.equals(autoStr)) {
                return GameServer.Response.json("{\"values\":" + user(a) + "}");
            }
        }
        return GameServer.Response.json("{\"msg\":" + quote("登入已過期，請重新登入") + "}");
    }

    /** Login with a third-party token; with bind_tmp_user=yes the guest (oauth_token) becomes this account. */
    private synchronized GameServer.Response thirdParty(GameServer.Request r, String token, String prefix, String site) {
        if (token == null || !token.startsWith(prefix) || token.length() == prefix.length()) {
            return answer(1004, quote("token無效"));
        }
        String name = token.substring(prefix.length()) + "@" + site;
        Account guest = null;
        if ("yes".equals(r.param("bind_tmp_user"))) {
            guest = byToken(r.param("oauth_token"));
            if (guest == null || !guest.tmp) {
                return answer(1004, quote("遊客帳號無效"));
            }
        }
        Account a = accounts.get(name);
        if (a == null) {
            a = create(name, "", false);
        }
        if (guest != null) {
            accounts.remove(guest.name);
            a.suid = guest.suid;
            a.inGame = guest.inGame;
        }
        return answer(0, user(a));
    }

    private synchronized GameServer.Response checkLimit(GameServer.Request r) {
        String uid = r.param("user_id");
        if (uid == null || r.param("client_id") == null || r.param("timestamp") == null || r.param("sign") == null) {
            return answer(1004, quote("參數錯誤"));
        }
        for (Account a : accounts.values()) {
            if (a.suid.equals(uid) && punished.containsKey(a.name)) {
                long now = System.currentTimeMillis() / 1000;
                return answer(0, "{\"user_id\":" + quote(uid) + ",\"punished_start\":\"" + (now - 3600)
                        + "\",\"punished_end\":\"" + (now + 86400) + "\",\"status\":" + quote(punished.get(a.name)) + "}");
            }
        }
        return answer(0, "false");
    }

    /** Checks content_md5 against the content; the "translation" marks the text with the target language. */
    private static GameServer.Response translate(GameServer.Request r) {
        String content = r.param("content");
        String target = r.param("target");
        if (content == null || content.isEmpty() || target == null || target.isEmpty()
                || !md5(content).equals(r.param("content_md5"))) {
            return answer(-1, quote("參數錯誤"));
        }
        return answer(1, quote("[" + target + "] " + content));
    }

    private Account create(String name, String pwd, boolean tmp) {
        Account a = new Account();
        a.name = name;
        a.pwd = pwd;
        a.tmp = tmp;
        a.suid = String.valueOf(nextSuid++);
        accounts.put(name, a);
        return a;
    }

    private Account byToken(String token) {
        for (Account a : accounts.values()) {
            if (a.token != null && a.token.equals(token)) {
                return a;
            }
        }
        return null;
    }

    /** A fresh session: new access token and auto-login string. */
    private static String user(Account a) {
        boolean isNew = !a.inGame;
        a.inGame = true;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        a.token = "tk" + md5(a.suid + Math.random());
        a.autoStr = "as" + md5(a.name + Math.random());
        return "{\"suid\":" + quote(a.suid) + ",\"username\":" + quote(a.name)
                + ",\"access_token\":" + quote(a.token) + ",\"autoStr\":" + quote(a.autoStr)
                + ",\"timestamp\":" + quote(timestamp) + ",\"signStr\":" + quote(md5(a.name + timestamp))
                + ",\"suidSignStr\":" + quote(md5(a.suid + timestamp))
                + ",\"is_tmp_account\":" + quote(a.tmp ? "yes" : "no") + ",\"user_type\":" + quote(a.tmp ? "TMP" : "NORMAL")
                + ",\"is_new_game_user\":" + quote(isNew ? "1" : "0") + ",\"isNewUser\":" + quote(isNew ? "1" : "0") + "}";
    }

    private static GameServer.Response answer(int code, String contentJson) {
        return GameServer.Response.json("{\"code\":" + code + ",\"content\":" + contentJson + "}");
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                sb.append('\\');
            }
            sb.append(ch);
        }
        return sb.append('"').toString();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
