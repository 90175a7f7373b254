/*
 * Stand-in for the welvaren SDK's payment server (the pay/ paths under SdkConfig.baseUrl, apiUrl and
 * apiBaseUrl, all set from the domainName handed to Welvaren.initCfgParam). Not the real server: it keeps a
 * small account book (bean balance per oauth_token, MyCard point cards and orders) and computes every answer
 * from the request and that book. All requests are GET; every answer is {"code": "0" on success, ...}.
 *
 * What a real server holds and this one is told by its caller: the area it places the player in
 * (areaCode), the bean balances (setPlatMoney), the MyCard cards (addMyCard), whether MyCard is open,
 * and the exchange rates to game gold (RATES).
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PayEndpoints {

    /** Gold per unit of each currency (PLAT_MONEY = bean points). */
    public static final Map<String, Double> RATES = new HashMap<>();
    static {
        RATES.put("PLAT_MONEY", 1.0);
        RATES.put("TWD", 1.0);
        RATES.put("HKD", 4.0);
        RATES.put("USD", 30.0);
        RATES.put("THB", 1.0);
        RATES.put("PHP", 0.5);
        RATES.put("IDR", 0.002);
        RATES.put("RUB", 0.5);
    }

    /** The area the server places the player in: "tw"/"hk"/"mo", or another code (e.g. "my") for elsewhere. */
    public static volatile String areaCode = "tw";
    public static volatile boolean myCardOpen = true;

    private static final Map<String, Long> platMoney = new ConcurrentHashMap<>();
    private static final Map<String, String[]> myCards = new ConcurrentHashMap<>();   // card id -> {pwd, points}
    private static final Map<String, String> myCardOrders = new ConcurrentHashMap<>(); // order id -> token
    private static final AtomicInteger orderSeq = new AtomicInteger(1000);

    public static void setPlatMoney(String oauthToken, long amount) {
        platMoney.put(oauthToken, amount);
    }

    public static long platMoney(String oauthToken) {
        return platMoney.getOrDefault(oauthToken, 0L);
    }

    public static void addMyCard(String cardId, String password, long points) {
        myCards.put(cardId, new String[]{password, String.valueOf(points)});
    }

    public static void register(GameServer server) {
        String base = server.baseUrl() + "/";
        server.route("/pay/util/config", PayEndpoints::config);
        server.route("/pay/util/amount_to_gold", PayEndpoints::amountToGold);
        server.route("/pay/util/currency_exchange", PayEndpoints::currencyExchange);
        server.route("/pay/util/mycard_status", PayEndpoints::myCardStatus);
        server.route("/pay/mycard520/ingame_get_order_id", PayEndpoints::myCardOrder);
        server.route("/pay/mycard520/ingame_pay", PayEndpoints::myCardDeposit);
        server.route("/pay/mycard520/billing_get_pay_url", r -> page(r, "MyCard 線上點數服務"));
        server.route("/pay/mycard520/kou_dian_get_pay_url", r -> page(r, "MyCard 會員扣點"));
        server.route("/pay/platmoney/pay_to_game", PayEndpoints::payToGame);
        server.route("/pay/center/pay", r -> payUrl(r, base, "pay_type_key", "get_money"));
        server.route("/pay/gmol/pay", r -> payUrl(r, base, "payment_channel_id", null));
        server.route("/pay/planet3/pay", PayEndpoints::planet3);
        server.route("/pay/gwallet/sdk_order_success", PayEndpoints::googleOrder);
        server.route("/pay/gwallet/promo_success", PayEndpoints::googlePromo);
        server.route("/pay/page/", r -> page(r, "Payment"));
        // the bean shop and customer service pages the panel opens (webBaseUrl)
        server.route("/pay", r -> page(r, "豆點"));
        server.route("/help/question/add_question", r -> page(r, "客服"));
    }

    /** Pay config and, for the balance query, the bean balance of the token. */
    private static GameServer.Response config(GameServer.Request r) throws Exception {
        String token = r.param("oauth_token");
        if (empty(token)) {
            return answer("1", "result", "not logged in");
        }
        JSONObject payList = new JSONObject()
                .put("payssion", new JSONObject()
                        .put("pm_list", new JSONObject().put("alipay_hk", "AlipayHK").put("qiwi", "QIWI"))
                        .put("pm_product_list", new JSONObject().put("alipay_hk", new JSONObject()
                                .put("currency_code", "HKD").put("min_money", "10").put("max_money", "5000")
                                .put("product_list", prices("10", "50", "100"))))
                        .put("product_list", prices("5", "10", "50")))
                .put("gmol_e_wallet", new JSONObject().put("product_list", prices("5", "10", "20")))
                .put("codapay", new JSONObject().put("sub_payment", new JSONObject()
                        .put("THB", new JSONObject().put("331", country("Thailand 7-Eleven", "50", "20000")))
                        .put("PHP", new JSONObject().put("250", country("Philippines 7-Eleven", "100", "10000")))
                        .put("IDR", new JSONObject().put("220", country("Indonesia ATM", "10000", "5000000")))));
        JSONObject content = new JSONObject()
                .put("plat_money", String.valueOf(platMoney(token)))
                .put("area_code", areaCode)
                .put("close_area_limit", false)
                .put("recommend_product_list", prices("150", "300", "1000"))
                .put("pay_list", payList.toString())
                .put("in_app_product_name", "元寶")
                .put("min_plat_money", "50")
                .put("show_3rd_party_pay", "true")
                .put("third_pay_product_list", new JSONArray()
                        .put(new JSONObject().put("product_id", "mc_150").put("price", "150").put("product_name", "150點"))
                        .put(new JSONObject().put("product_id", "mc_20000").put("price", "20000").put("product_name", "20000點")));
        return answer("0", "content", content);
    }

    /** content: {amount: gold} for each amount of amount_list (comma separated). */
    private static GameServer.Response amountToGold(GameServer.Request r) throws Exception {
        Double rate = RATES.get(r.param("currency_code"));
        if (rate == null) {
            return answer("1", "result", "unknown currency " + r.param("currency_code"));
        }
        return convert(r.param("amount_list"), rate);
    }

    private static GameServer.Response currencyExchange(GameServer.Request r) throws Exception {
        Double from = RATES.get(r.param("from_currency_code"));
        Double to = RATES.get(r.param("to_currency_code"));
        if (from == null || to == null) {
            return answer("1", "result", "unknown currency");
        }
        return convert(r.param("amount_list"), from / to);
    }

    private static GameServer.Response convert(String amounts, double rate) throws Exception {
        if (empty(amounts)) {
            return answer("1", "result", "missing amount_list");
        }
        JSONObject content = new JSONObject();
        for (String amount : amounts.split(",")) {
            try {
                content.put(amount, String.valueOf(Math.round(Double.parseDouble(amount) * rate)));
            } catch (NumberFormatException e) {
                return answer("1", "result", "bad amount " + amount);
            }
        }
        return answer("0", "content", content);
    }

    /** code "0" means MyCard is closed for this player, with the reason in result. */
    private static GameServer.Response myCardStatus(GameServer.Request r) throws Exception {
        if (empty(r.param("oauth_token"))) {
            return answer("-1", "result", "not logged in");
        }
        return myCardOpen ? answer("1", "result", "") : answer("0", "result", "MyCard儲值維護中，請稍後再試");
    }

    private static GameServer.Response myCardOrder(GameServer.Request r) throws Exception {
        String token = r.param("oauth_token");
        if (empty(token) || empty(r.param("callback_info"))) {
            return answer("-1", "content", "missing oauth_token or callback_info");
        }
        String orderId = "MC" + orderSeq.incrementAndGet();
        myCardOrders.put(orderId, token);
        return answer("0", "content", new JSONObject().put("order_id", orderId));
    }

    /** Deposits a point card into an order: the card's points go to the bean balance of the order's player. */
    private static GameServer.Response myCardDeposit(GameServer.Request r) throws Exception {
        String token = myCardOrders.get(String.valueOf(r.param("order_id")));
        if (token == null || !token.equals(r.param("oauth_token"))) {
            return answer("-1", "content", "訂單不存在");
        }
        String[] card = myCards.get(String.valueOf(r.param("card_id")));
        if (card == null || !card[0].equals(r.param("card_pwd"))) {
            return answer("-1", "content", "卡號或密碼錯誤");
        }
        myCards.remove(r.param("card_id"));
        myCardOrders.remove(r.param("order_id"));
        platMoney.merge(token, Long.parseLong(card[1]), Long::sum);
        return answer("0", "content", "儲值成功" + card[1] + "點");
    }

    /** Pays the game from the bean balance; result is the order id, or the reason. */
    private static GameServer.Response payToGame(GameServer.Request r) throws Exception {
        String token = r.param("oauth_token");
        long amount;
        try {
            amount = Long.parseLong(String.valueOf(r.param("plat_money")));
        } catch (NumberFormatException e) {
            return answer("1", "result", "豆點數量錯誤");
        }
        if (empty(token) || empty(r.param("callback_info")) || amount <= 0) {
            return answer("1", "result", "參數錯誤");
        }
        synchronized (platMoney) {
            long balance = platMoney(token);
            if (balance < amount) {
                return answer("2", "result", "豆點餘額不足");
            }
            platMoney.put(token, balance - amount);
        }
        return answer("0", "result", "PM" + orderSeq.incrementAndGet());
    }

    /** Third-party channels: the URL of the channel's payment page for this order. */
    private static GameServer.Response payUrl(GameServer.Request r, String base, String channelParam,
                                              String moneyParam) throws Exception {
        String channel = r.param(channelParam);
        if (empty(r.param("oauth_token")) || empty(channel)) {
            return answer("1", "result", "missing oauth_token or " + channelParam);
        }
        if (moneyParam != null && !positive(r.param(moneyParam))) {
            return answer("1", "result", "金額錯誤");
        }
        String url = base + "pay/page/" + channel + "?order=" + orderSeq.incrementAndGet()
                + "&money=" + (moneyParam == null ? r.params.getOrDefault("amount", "") : r.param(moneyParam))
                + "&currency=" + r.params.getOrDefault("currency_code", r.params.getOrDefault("currencyCode", ""));
        return answer("0", "result", url);
    }

    private static GameServer.Response planet3(GameServer.Request r) throws Exception {
        if (empty(r.param("oauth_token")) || empty(r.param("callback_info"))) {
            return answer("1", "result", "missing oauth_token or callback_info");
        }
        return answer("0", "result", new JSONObject().put("sms_text", "PAY " + r.param("callback_info"))
                .put("phone_number", "7494"));
    }

    /** A Google Play order handed to the server: needs the signed purchase and the signed payload. */
    private static GameServer.Response googleOrder(GameServer.Request r) throws Exception {
        for (String name : new String[]{"orderId", "productId", "originalData", "signature", "payload", "payload_sig", "timestamp"}) {
            if (empty(r.param(name))) {
                return answer("1", "result", "missing " + name);
            }
        }
        return answer("0", "result", r.param("orderId"));
    }

    private static GameServer.Response googlePromo(GameServer.Request r) throws Exception {
        if (empty(r.param("productId")) || empty(r.param("purchase_token")) || empty(r.param("activity_type"))) {
            return answer("1", "result", "missing productId, purchase_token or activity_type");
        }
        return answer("0", "result", r.param("activity_type"));
    }

    private static GameServer.Response page(GameServer.Request r, String title) {
        GameServer.Response response = new GameServer.Response(200, ("<html><body><h1>" + title + "</h1><p>"
                + r.params + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        response.contentType = "text/html; charset=utf-8";
        return response;
    }

    private static JSONArray prices(String... prices) throws Exception {
        JSONArray list = new JSONArray();
        for (String price : prices) {
            list.put(new JSONObject().put("price", price));
        }
        return list;
    }

    private static JSONObject country(String name, String min, String max) throws Exception {
        return new JSONObject().put("name", name).put("min_money", min).put("max_money", max);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean positive(String s) {
        try {
            return Double.parseDouble(s) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    private static GameServer.Response answer(String code, String key, Object value) throws Exception {
        return GameServer.Response.json(new JSONObject().put("code", code).put(key, value).toString());
    }
}
