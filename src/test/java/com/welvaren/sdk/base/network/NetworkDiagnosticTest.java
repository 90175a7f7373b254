package com.welvaren.sdk.base.network;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;

import com.welvaren.config.SsjjConfig;
import com.welvaren.net.DialogError;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.base.login.LoginInfo;
import com.welvaren.sdk.base.login.LoginReset;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.server.GameServer;
import standin.server.LoginEndpoints;
import standin.server.NetworkEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The diagnostic dialog's checks, its saved log, the server-scheduled probe tasks and the reports. */
@RunWith(RobolectricTestRunner.class)
public class NetworkDiagnosticTest {

    /** Whether this machine has a ping tool; where it has none, ping and traceroute take their error paths. */
    private static final boolean PING = hasPing();

    private GameServer server;
    private NetworkEndpoints endpoints;
    private Activity activity;
    private NetworkDiagnostic tool;

    @Before
    public void setUp() throws Exception {
        server = new GameServer();
        endpoints = NetworkEndpoints.register(server);
        LoginEndpoints.register(server);
        server.start();
        ToolConfig.host = "127.0.0.1";
        ToolConfig.googleHost = "127.0.0.1";
        LoginInfo.loginType = "";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Welvaren.init(activity, "cid", "ckey", "gpkey", "");
        startServer();
        // one per process, its handler on the main looper: a new process here
        Field instance = NetworkDiagnostic.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        tool = NetworkDiagnostic.getInstance();
    }

    @After
    public void tearDown() {
        if (NetworkDiagnostic.dialog != null) {
            NetworkDiagnostic.dialog.dismiss();
        }
        LoginReset.reset();
        server.stop();
    }

    /** As FNAdapterHW does after init: the server addresses, which also fetches the probe tasks. */
    private void startServer() {
        Map<String, Object> cfg = new HashMap<>();
        cfg.put("domainName", server.baseUrl());
        Welvaren.getInstance().initCfgParam(cfg);
        Welvaren.getInstance().setSdkServer(activity, true);
    }

    @Test
    public void dialogOpensAndPingShowsAndReportsItsResult() throws Exception {
        tool.showDialog(activity);
        assertTrue(NetworkDiagnostic.dialogShown);
        assertEquals("127.0.0.1", tool.hostInput.getText().toString());

        tool.pingAction.performClick();
        JSONObject report = report("ping");
        until("ping shown", () -> tool.pingOutput.getText().length() > 0);
        String shown = tool.pingOutput.getText().toString();
        assertTrue(shown, shown.contains("did:"));
        assertEquals("/network_check.php", report.getString("path"));
        assertEquals("127.0.0.1", report.getString("hosttest"));
        if (PING) {
            assertTrue(shown, shown.contains("packet loss"));
            assertEquals(ToolConfig.pingLoss, report.getString("resulttest"));
            assertTrue(report.getString("resulttest2").contains("packet loss"));
        } else {
            assertTrue(shown, shown.startsWith("ping failed"));
            assertEquals("FALILURE", report.getString("resulttest2"));
            assertEquals("FALILURE", report.getString("resultcommon2"));
        }

        // a second run reports again, to the test address after a test login
        LoginInfo.loginType = "1";
        endpoints.reports.clear();
        tool.pingAction.performClick();
        assertEquals("/network_check_debug.php", report("ping").getString("path"));
    }

    @Test
    public void tracerouteShowsItsHopsAndReportsOrFails() throws Exception {
        ToolConfig.googleHost = "localhost";
        tool.showDialog(activity);
        tool.tracerouteAction.performClick();
        if (PING) {
            JSONObject report = report("traceroute");
            assertTrue(report.getString("resulttest2").contains("ip:127.0.0.1"));
            assertTrue(tool.tracerouteOutput.getText().toString().contains("ip:127.0.0.1"));
        } else {
            until("traceroute failed", () -> tool.tracerouteOutput.getText().toString()
                    .equals("Traceroute failed :maybe the host unreachable"));
            idle(500);
            assertTrue(endpoints.reports.isEmpty());
        }
    }

    @Test
    public void telnetToOpenAndClosedPortShowsAndReports() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        String open = server.baseUrl().substring(server.baseUrl().lastIndexOf(':') + 1);
        // the player: a guest login against the login server, then the role entering the world
        AtomicReference<Bundle> login = new AtomicReference<>();
        Welvaren.getInstance().authorize(activity, new WelvarenDialogListener() {
            public void onComplete(Bundle values) {
                login.set(values);
            }

            public void onWelvarenException(WelvarenException e) {
            }

            public void onError(DialogError e) {
            }

            public void onCancel() {
            }
        });
        until("logged in", () -> login.get() != null);
        Map<String, Object> role = new HashMap<>();
        role.put(SsjjConfig.PARAM_ROLE_NAME, "Ayla");
        role.put(SsjjConfig.PARAM_ROLE_LEVEL, "12");
        Welvaren.getInstance().enterSuccessLog(activity, role);
        tool.showDialog(activity);

        tool.portInput.setText(open);
        tool.telnetAction.performClick();
        JSONObject report = report("telnet");
        JSONObject common = report.getJSONObject("common");
        assertEquals(login.get().getString("suid"), common.getString("uid"));
        assertEquals("12", common.getString("roleLevel"));
        assertEquals("Ayla", common.getString("roleName"));
        until("telnet shown", () -> tool.telnetOutput.getText().toString().endsWith("ok"));
        assertEquals("Telnet:  127.0.0.1  port  " + open + "  ok", tool.telnetOutput.getText().toString());
        assertEquals(Integer.parseInt(open), report.getInt("port"));
        assertEquals("1", report.getString("resulttest"));
        assertEquals("1", report.getString("resultcommon"));

        endpoints.reports.clear();
        Welvaren.getInstance().authLogout(activity, () -> { });
        tool.portInput.setText(String.valueOf(closed));
        tool.telnetAction.performClick();
        report = report("telnet");
        assertEquals("0", report.getJSONObject("common").getString("uid"));
        until("telnet shown", () -> tool.telnetOutput.getText().toString().endsWith("failed"));
        assertEquals("0", report.getString("resulttest"));
        assertEquals("0", report.getString("resultcommon"));
        assertTrue(activity.getSharedPreferences("NetWork_Check", 0).getString("telnet", "").endsWith("failed"));
    }

    @Test
    public void downloadShowsSpeedServerIpAndFailure() throws Exception {
        tool.showDialog(activity);
        tool.hostInput.setText(server.baseUrl() + "/util/network/download?size=300000");
        tool.downloadAction.performClick();
        until("downloaded", () -> tool.speedText.getText().toString().contains("finish download"));
        assertTrue(tool.speedText.getText().toString().endsWith("Http Code:  200"));
        until("server ip", () -> tool.infoText.getText().toString().equals("Server IP:  127.0.0.1"));
        assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), "test.tpl").exists());

        tool.hostInput.setText(server.baseUrl() + "/missing");
        tool.downloadAction.performClick();
        until("failed", () -> tool.speedText.getText().toString().contains("failed download"));
        assertTrue(tool.speedText.getText().toString().contains("Http Code:  404"));
    }

    @Test
    public void showLogShowsSavedResultsOrSaysNoData() throws Exception {
        tool.showDialog(activity);
        tool.showLogButton.performClick();
        assertEquals("no data", ShadowToast.getTextOfLatestToast());

        tool.saveLog("traceroute", "ip:127.0.0.1");
        tool.showLogButton.performClick();
        String shown = tool.tracerouteOutput.getText().toString();
        assertTrue(shown, shown.matches("(?s)\\d+-\\d+-\\d+ \\d+:\\d+:\\d+\nip:127.0.0.1\ndid:.*"));
        assertEquals(tool.tracerouteOutputRow, tool.rootLayout.getChildAt(2));
    }

    @Test
    public void scheduledTasksAreFetchedRunAndReported() throws Exception {
        String open = server.baseUrl().substring(server.baseUrl().lastIndexOf(':') + 1);
        long now = System.currentTimeMillis() / 1000;
        endpoints.tasks.add(task("t1", "telnet", "127.0.0.1 " + open, now + 3600));
        endpoints.tasks.add(task("t2", "curl", server.baseUrl() + "/util/network/download?size=10", now + 3600));
        endpoints.tasks.add(task("t3", "dns", "127.0.0.1", now + 3600));
        endpoints.tasks.add(task("t4", "ping", "127.0.0.1", now + 3600));
        LoginInfo.loginType = "1";
        startServer();
        assertEquals("1", report("telnet").getString("resulttest"));
        assertEquals("1", report("curl").getString("resulttest"));
        assertEquals("1", report("dns").getString("resulttest"));
        JSONObject ping = report("ping");
        assertEquals("t4", ping.getString("eventId"));
        String log = ping.getString("resulttest2");
        assertTrue(log, PING ? log.contains("packet loss") : log.equals("FALILURE"));
        assertEquals(4, endpoints.reports.size());

        // run once each (task_times 1); a task the server no longer lists is dropped, an expired one too
        endpoints.reports.clear();
        endpoints.tasks.clear();
        endpoints.tasks.add(task("t1", "telnet", "127.0.0.1 " + open, now + 3600));
        endpoints.tasks.add(task("t5", "dns", "127.0.0.1", now - 1));
        startServer();
        until("tasks saved", () -> taskIds().equals("t1"));
        idle(500);
        assertTrue(endpoints.reports.isEmpty());
    }

    @Test
    public void gameLogIsUploadedAndKeptUntilTheServerTakesIt() throws Exception {
        String reportUrl = SdkConfig.reportUrl;
        try (ServerSocket socket = new ServerSocket(0)) {
            SdkConfig.reportUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/game_log.php";
        }
        GameLogStore.saveRecord(activity, "test1", "login", "first");
        until("kept", () -> activity.getSharedPreferences("game_log_base", 0).getString("game_log_send", "").contains("first"));

        SdkConfig.reportUrl = reportUrl;
        GameLogStore.saveRecord(activity, "test2", "pay", "second");
        until("uploaded", () -> endpoints.gameLogs.size() == 2);
        assertEquals("second", endpoints.gameLogs.get(0).getString("logdetail"));
        assertEquals("first", endpoints.gameLogs.get(1).getString("logdetail"));
        until("cleared", () -> activity.getSharedPreferences("game_log_base", 0).getString("game_log_send", "x").isEmpty());
    }

    private static JSONObject task(String id, String type, String target, long end) throws Exception {
        return new JSONObject().put("task_id", id).put("task_type", type).put("task_target", target)
                .put("task_start_time", "0").put("task_interval", "60").put("task_end_time", "" + end)
                .put("task_times", "1");
    }

    private String taskIds() {
        NetworkCheckDao dao = new NetworkCheckDao(activity);
        dao.open();
        StringBuilder ids = new StringBuilder();
        try (Cursor cursor = dao.queryAll()) {
            while (cursor.moveToNext()) {
                ids.append(ids.length() > 0 ? "," : "").append(cursor.getString(0));
            }
        } finally {
            dao.close();
        }
        return ids.toString();
    }

    /** The first report of that operate the server stand-in received. */
    private JSONObject report(String operate) throws Exception {
        until(operate + " reported", () -> find(operate) != null);
        return find(operate);
    }

    private JSONObject find(String operate) {
        for (JSONObject report : endpoints.reports) {
            if (operate.equals(report.optString("operate"))) {
                return report;
            }
        }
        return null;
    }

    private static void idle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private static boolean hasPing() {
        for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
            if (new File(dir, "ping").canExecute()) {
                return true;
            }
        }
        return false;
    }
}
