/*
 * Stand-in for the FN SDK's own log and order server (com.lanvelor.fnsdk.core.SsjjFNLogManager:
 * form POST to <SsjjFNLogManager.LOG_URL>log.php and order.php). Not the real server: it keeps the
 * received logs in memory and answers from the request.
 *
 * Every request carries gid, pid and time. log.php also needs event; order.php needs uid, server_id
 * and a positive price and hands out a new order_id. Answer: {"code":1,"msg":"success",...}, or
 * {"code":-1,"msg":<what is missing>}.
 */
package standin.server;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class FnEndpoints {

    public static final String PREFIX = "/fn/";

    /** The logs log.php took, in order: the request's form fields. */
    public static final List<Map<String, String>> LOGS = new CopyOnWriteArrayList<>();

    /** The orders order.php registered, in order: the request's form fields. */
    public static final List<Map<String, String>> ORDERS = new CopyOnWriteArrayList<>();

    public static GameServer register(GameServer server) {
        final AtomicLong orders = new AtomicLong();
        server.route(PREFIX + "log.php", request -> {
            String missing = missing(request, "gid", "pid", "time", "event");
            if (missing != null) {
                return fail(missing);
            }
            LOGS.add(new LinkedHashMap<>(request.params));
            return GameServer.Response.json("{\"code\":1,\"msg\":\"success\",\"event\":\"" + request.param("event") + "\"}");
        });
        server.route(PREFIX + "order.php", request -> {
            String missing = missing(request, "gid", "pid", "time", "uid", "server_id", "price");
            if (missing != null) {
                return fail(missing);
            }
            double price;
            try {
                price = Double.parseDouble(request.param("price"));
            } catch (NumberFormatException e) {
                price = 0;
            }
            if (price <= 0) {
                return fail("bad price");
            }
            String orderId = request.param("gid") + request.param("time") + orders.incrementAndGet();
            ORDERS.add(new LinkedHashMap<>(request.params));
            return GameServer.Response.json("{\"code\":1,\"msg\":\"success\",\"order_id\":\"" + orderId + "\"}");
        });
        return server;
    }

    private static String missing(GameServer.Request request, String... names) {
        for (String name : Arrays.asList(names)) {
            String value = request.param(name);
            if (value == null || value.isEmpty()) {
                return "missing " + name;
            }
        }
        return null;
    }

    private static GameServer.Response fail(String msg) {
        return GameServer.Response.json("{\"code\":-1,\"msg\":\"" + msg + "\"}");
    }
}
