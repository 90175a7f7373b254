package com.welvaren.net;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.welvaren.datalog.SdkErrorTask;
import com.welvaren.datalog.WelvarenDataLog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.server.GameServer;
import standin.server.SdkEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The data log (online time, errors) sent to the log server stand-in behind ServerConfig.logBaseUrl. */
@RunWith(RobolectricTestRunner.class)
public class WelvarenDataLogTest {

    private GameServer server;     // what the SDK is pointed at
    private GameServer logServer;  // SdkEndpoints' own answers, for endpoints the test wraps
    private Activity activity;
    private SharedPreferences info;
    private final List<JSONObject> onlineLogs = new CopyOnWriteArrayList<>();
    private final List<JSONObject> frontErrors = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // WelvarenDataLog is one per process and keeps the prefs of the context that made it: a new process here
        Field instance = WelvarenDataLog.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        logServer = new GameServer();
        SdkEndpoints.register(logServer);
        logServer.start();
        server = new GameServer();
        SdkEndpoints.register(server);
        server.route("/user_online.php", request -> {
            onlineLogs.add(new JSONObject(URLDecoder.decode(request.param("data"), "UTF-8")));
            return sdkAnswer(request);
        });
        server.route("/front_error.php", request -> {
            frontErrors.add(new JSONObject(URLDecoder.decode(request.param("data"), "UTF-8")));
            return sdkAnswer(request);
        });
        server.start();
        WelvarenDataLog.ERROR_LOG_URL = server.baseUrl() + "/front_error.php";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        info = activity.getSharedPreferences("ssjj_info", 0);

        Map<String, Object> cfg = new HashMap<>();
        cfg.put("domainName", server.baseUrl());
        Welvaren.getInstance().initCfgParam(cfg);
        Welvaren.init(activity, "cid", "ckey", "gpkey", WelvarenRegion.RU);
        Welvaren.getInstance().setSdkServer(activity, true);
        Welvaren.getInstance().activityOpenLog(activity, null);
    }

    @After
    public void tearDown() {
        Welvaren.getInstance().onDestroy();
        server.stop();
        logServer.stop();
    }

    private GameServer.Response sdkAnswer(GameServer.Request request) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(logServer.baseUrl() + request.path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(request.body);
        }
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new GameServer.Response(status, in.readAllBytes());
        }
    }

    private static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private boolean sdkErrorLogged() {
        return ShadowLog.getLogsForTag("43_Sdk").size() > 0;
    }

    /** FNAdapterHW.logEnterGame → enterSuccessLog: a record per 5 minutes, sent to user_online.php after 2 s. */
    @Test
    public void enteringTheGameSendsOnlineTimeToTheLogServer() throws Exception {
        Map<String, Object> role = new HashMap<>();
        role.put("event_role_id", "1001");
        role.put("event_role_name", "hero");
        role.put("event_role_level", "35");
        Welvaren.getInstance().enterSuccessLog(activity, role);

        until("online log received", () -> !onlineLogs.isEmpty());
        JSONObject sent = onlineLogs.get(0);
        assertEquals("cid", sent.getString("gameId"));
        assertEquals("hero", sent.getString("roleName"));
        assertEquals("35", sent.getString("roleLevel"));
        assertTrue(sent.getString("onlineData"), sent.getString("onlineData").matches("35_\\d+"));
        until("sent records dropped", () -> info.getString("onlineData", "x").isEmpty());
    }

    /** FNAdapterHW.exit → exitSuccessLog: records the server did not take stay for the next time. */
    @Test
    public void failedUploadKeepsTheRecordsUntilTheServerTakesThem() throws Exception {
        info.edit().putString("onlineData", "35_1000*35_1300").commit();

        server.route("/user_online.php", request -> new GameServer.Response(400, "{\"code\":-1}".getBytes()));
        Welvaren.getInstance().exitSuccessLog(activity, null);
        until("error path reached (400)", this::sdkErrorLogged);
        assertEquals("35_1000*35_1300", info.getString("onlineData", ""));

        ShadowLog.clear();
        server.stop();
        Welvaren.getInstance().exitSuccessLog(activity, null);
        until("error path reached (no server)", this::sdkErrorLogged);
        assertEquals("35_1000*35_1300", info.getString("onlineData", ""));
    }

    /** A record written while the upload runs is not among those sent and must survive the clean-up. */
    @Test
    public void recordAddedDuringTheUploadIsKept() throws Exception {
        info.edit().putString("onlineData", "35_1000").commit();
        server.route("/user_online.php", request -> {
            onlineLogs.add(new JSONObject(URLDecoder.decode(request.param("data"), "UTF-8")));
            info.edit().putString("onlineData", "35_1000*36_1300").commit();
            return sdkAnswer(request);
        });
        Welvaren.getInstance().exitSuccessLog(activity, null);

        until("uploaded", () -> !onlineLogs.isEmpty() && !info.getString("onlineData", "").startsWith("35_1000"));
        assertEquals("35_1000", onlineLogs.get(0).getString("onlineData"));
        assertEquals("36_1300", info.getString("onlineData", ""));
    }

    /** SdkErrorTask: an SDK error report to sdk_error.php, answered by the server. */
    @Test
    public void sdkErrorReportReachesTheLogServer() throws Exception {
        String[] result = new String[1];
        new SdkErrorTask(activity) {
            @Override
            protected void onResult(String r) {
                result[0] = r;
            }
        }.execute("boom");
        until("answered", () -> result[0] != null);
        assertEquals(4, new JSONObject(result[0]).getInt("length"));
        assertEquals(1, new JSONObject(result[0]).getInt("code"));
    }

    /** WelvarenDataLog.onSendErrorLog posts the caller's text to front_error.php, set by ERROR_LOG_URL. */
    @Test
    public void frontErrorLogReachesTheLogServer() throws Exception {
        WelvarenDataLog.onSendErrorLog(activity, "a front error");

        until("front error received", () -> !frontErrors.isEmpty());
        assertEquals("a front error", frontErrors.get(0).getString("errorInfo"));
        assertEquals("cid", frontErrors.get(0).getString("gameId"));
        until("the server's answer comes back to postRequest", () -> ShadowLog.getLogsForTag("WelvarenUtil").stream()
                .anyMatch(l -> l.msg.contains("front_error.php -> {\"code\":1,\"msg\":\"success\",\"length\":13}")));
    }
}
