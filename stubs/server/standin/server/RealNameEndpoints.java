/*
 * Stand-in for the game's real-name and anti-addiction server (the endpoints com.lanvelor.fn.common.realname calls:
 * POST <RealNameConfig.serverUrl><api>, form params, always with "uid").
 * Not the real server: keeps each uid's state in memory and answers from the request.
 * The play-time policy and the clock are public static settings that tests may change.
 */
package standin.server;

import com.lanvelor.fn.common.realname.RealNameManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RealNameEndpoints {

    public static final String PREFIX = "/realname/";

    // policy sent by login_init
    public static boolean showAwardTips = true;
    public static double guestPlayHours = 1.0;
    public static long guestPlayDays = 15L;
    public static long normalPlayMinutes = 90L;
    public static String startTime = "22:00";   // forbidden period start, HH:mm
    public static String endTime = "08:00";     // forbidden period end, HH:mm
    /** true: authentication answers code 1 (verifying, status 7) and authentication_examine completes it. */
    public static boolean verifyPending = false;
    /** Server time in seconds; 0 = the wall clock. */
    public static long serverTime = 0L;

    /** Minutes of play each accepted report (isRecord=1) stands for: the client's report interval. */
    static final long REPORT_MINUTES = 5L;


    static class User {
        int status;          // 0 none, 7 verifying, 8 verified
        String idNumber;
        String day = "";
        long onlineMinutes;
    }

    public static void register(GameServer server) {
        final Map<String, User> users = new ConcurrentHashMap<>();
        server.route(PREFIX + "login_init", request -> {
            User user = user(users, request);
            if (user == null) {
                return missingUid();
            }
            return json("{\"code\":0,\"status\":" + user.status + ",\"adult\":" + (isAdult(user) ? 1 : 0)
                    + ",\"award\":" + (showAwardTips ? 1 : 0) + ",\"server_time\":" + now()
                    + ",\"guest_hours\":" + guestPlayHours + ",\"guest_days\":" + guestPlayDays
                    + ",\"normal_minutes\":" + normalPlayMinutes
                    + ",\"start_time\":\"" + startTime + "\",\"end_time\":\"" + endTime + "\"}");
        });
        server.route(PREFIX + "authentication", request -> {
            User user = user(users, request);
            if (user == null) {
                return missingUid();
            }
            String name = request.param("realname");
            String id = request.param("idcard");
            if (name == null || name.trim().isEmpty()) {
                return refused("姓名为空");
            }
            if (!RealNameManager.isIdNumber(id)) { // the client's own check
                return refused("身份证号码不合法");
            }
            user.idNumber = id.toUpperCase();
            user.status = verifyPending ? 7 : 8;
            return json("{\"code\":" + (verifyPending ? 1 : 0) + "}");
        });
        server.route(PREFIX + "authentication_examine", request -> {
            User user = user(users, request);
            if (user == null) {
                return missingUid();
            }
            if (user.status == 7) {
                user.status = 8;
            }
            return json("{\"code\":0,\"status\":" + user.status + ",\"adult\":" + (isAdult(user) ? 1 : 0) + "}");
        });
        server.route(PREFIX + "record_online_time", request -> {
            User user = user(users, request);
            if (user == null) {
                return missingUid();
            }
            long now = now();
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date(now * 1000L));
            synchronized (user) {
                if (!today.equals(user.day)) {
                    user.day = today;
                    user.onlineMinutes = 0L;
                }
                if ("1".equals(request.param("isRecord"))) {
                    user.onlineMinutes += REPORT_MINUTES;
                }
                return json("{\"code\":0,\"server_time\":" + now + ",\"online_time\":" + user.onlineMinutes + "}");
            }
        });
        server.route(PREFIX + "charge_info", request -> {
            User user = user(users, request);
            if (user == null) {
                return missingUid();
            }
            int money;
            try {
                money = Integer.parseInt(request.param("money"));
            } catch (Exception e) {
                return new GameServer.Response(400, "{\"code\":1,\"msg\":\"bad money\"}".getBytes("UTF-8"));
            }
            if (user.status != 8) {
                return charge(1, 0, 1);
            }
            int age = age(user);
            if (age < 8) {
                return charge(1, 0, 3);
            }
            int limit = age >= 18 ? money : (age < 16 ? 50 : 100);
            return money > limit ? charge(1, limit, 2) : charge(0, limit, 0);
        });
    }

    static long now() {
        return serverTime > 0 ? serverTime : System.currentTimeMillis() / 1000L;
    }

    /** Age in whole years on the server's date, from the birth date in the ID number. */
    static int age(User user) {
        if (user.idNumber == null) {
            return 0;
        }
        int birth = Integer.parseInt(user.idNumber.substring(6, 14));
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(now() * 1000L)));
        return (today - birth) / 10000;
    }

    static boolean isAdult(User user) {
        return user.status == 8 && age(user) >= 18;
    }

    static User user(Map<String, User> users, GameServer.Request request) {
        String uid = request.param("uid");
        if (uid == null || uid.isEmpty()) {
            return null;
        }
        return users.computeIfAbsent(uid, k -> new User());
    }

    static GameServer.Response missingUid() throws Exception {
        return new GameServer.Response(400, "{\"code\":1,\"msg\":\"missing uid\"}".getBytes("UTF-8"));
    }

    /** A refused verification: HTTP 400, which the client's HttpClient turns into its failure path. */
    static GameServer.Response refused(String msg) {
        GameServer.Response response = json("{\"msg\":\"" + msg + "\"}");
        response.status = 400;
        return response;
    }

    static GameServer.Response charge(int code, int chargeMoney, int refuseType) {
        return json("{\"code\":" + code + ",\"charge_money\":" + chargeMoney + ",\"refuse_type\":" + refuseType + "}");
    }

    /** JSON with non-ASCII written as \\uXXXX (the client reads the body in the platform charset). */
    static GameServer.Response json(String json) {
        StringBuilder out = new StringBuilder();
        for (char c : json.toCharArray()) {
            if (c < 128) {
                out.append(c);
            } else {
                out.append(String.format("\\u%04x", (int) c));
            }
        }
        return GameServer.Response.json(out.toString());
    }
}
