package com.lanvelor.fn.common.realname;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvelor.common.bgp.http.HttpClient;
import com.lanvelor.common.bgp.http.HttpRequest;
import com.lanvelor.fn.common.realname.core.RealNameConfig;
import com.lanvelor.fn.common.realname.core.ResultCallback;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import standin.server.GameServer;
import standin.server.RealNameEndpoints;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the real-name tests: the server stand-in, waiting on the paused main looper, reading dialogs. */
public final class RealNameTestSupport {
    public static final String ADULT_ID = "11010519491231002X";
    public static final String MINOR_ID = "110101201501011233";   // born 2015-01-01
    public static GameServer server;
    private static int uids;

    public static void startServer() throws Exception {
        server = new GameServer();
        RealNameEndpoints.register(server);
        server.start();
    }

    /** Stand-in defaults with its clock fixed at noon (local time) on 2024-06-03; the client pointed at the stand-in. */
    public static void reset() {
        RealNameEndpoints.showAwardTips = true;
        RealNameEndpoints.guestPlayHours = 1.0;
        RealNameEndpoints.guestPlayDays = 15L;
        RealNameEndpoints.normalPlayMinutes = 90L;
        RealNameEndpoints.startTime = "22:00";
        RealNameEndpoints.endTime = "08:00";
        RealNameEndpoints.verifyPending = false;
        Calendar noon = Calendar.getInstance();
        noon.clear();
        noon.set(2024, Calendar.JUNE, 3, 12, 0, 0);
        RealNameEndpoints.serverTime = noon.getTimeInMillis() / 1000L;
        RealNameConfig.getInstance().serverUrl = server.baseUrl() + RealNameEndpoints.PREFIX;
    }

    public static String newUid() {
        return "t4-user-" + (++uids);
    }

    /** Calls the stand-in directly (as another client would). */
    public static JSONObject post(String api, String... keyValues) throws Exception {
        HttpRequest request = new HttpRequest.Builder().setUrl(server.baseUrl() + RealNameEndpoints.PREFIX + api)
                .setMethod("POST").build();
        request.params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            request.params.put(keyValues[i], keyValues[i + 1]);
        }
        return new JSONObject(HttpClient.request(request).data);
    }

    /** Minutes of play the stand-in has recorded today for uid. */
    public static int onlineMinutes(String uid) throws Exception {
        return post("record_online_time", "uid", uid, "isRecord", "0").getInt("online_time");
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The texts of the dialog's visible views, one a line. */
    public static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static View find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A ResultCallback that keeps what it got. */
    public static class Result<T> implements ResultCallback<T> {
        public volatile T data;
        public volatile String fail;
        volatile boolean done;

        public void onStart() {
        }

        public void onSuccess(T result) {
            data = result;
            done = true;
        }

        public void onFail(String msg) {
            fail = msg;
            done = true;
        }

        public Result<T> await() {
            waitFor(() -> done);
            return this;
        }
    }
}
