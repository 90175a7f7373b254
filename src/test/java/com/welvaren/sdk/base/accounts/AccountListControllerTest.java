package com.welvaren.sdk.base.accounts;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welvaren.net.DialogError;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.SessionManager;
import com.welvaren.sdk.base.account.AccountRecord;
import com.welvaren.sdk.base.account.OverseasAccountDb;
import com.welvaren.sdk.base.ui.ListViewCompat;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.GameServer;
import standin.server.LoginEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The saved-account list (AccountListController, SlideView rows) and what its taps do through SessionManager. */
@RunWith(RobolectricTestRunner.class)
public class AccountListControllerTest {

    private static void save(SQLiteDatabase db, String uid, String name, String token, String state) {
        AccountRecord r = new AccountRecord();
        r.userId = uid;
        r.account = name;
        r.tag = token;
        r.mode = state;
        r.extra = String.valueOf(System.currentTimeMillis() - 2 * 3600 * 1000L);
        OverseasAccountDb.save(db, r);
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 600, 800);
    }

    private static AccountViewHolder row(ListViewCompat list, int i) {
        return (AccountViewHolder) list.getChildAt(i).getTag();
    }

    private static void waitFor(AtomicReference<Bundle> result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(20);
        }
        assertTrue("logged in", result.get() != null);
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Rows show the saved accounts; the active one's panel logs in with its token, the other's deletes after confirming, a tap on a row deletes it. */
    @Test
    public void listShowsSavedAccountsAndItsTapsReachSessionManager() throws Exception {
        Field helper = OverseasAccountDb.class.getDeclaredField("dbHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        GameServer server = new GameServer();
        LoginEndpoints.register(server);
        server.start();
        AtomicReference<Bundle> result = new AtomicReference<>();
        WelvarenDialogListener listener = new WelvarenDialogListener() {
            public void onComplete(Bundle values) {
                result.set(values);
            }

            public void onWelvarenException(WelvarenException e) {
            }

            public void onError(DialogError e) {
            }

            public void onCancel() {
            }
        };
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Map<String, Object> cfg = new HashMap<>();
            cfg.put("domainName", server.baseUrl());
            Welvaren.getInstance().initCfgParam(cfg);
            Welvaren.init(activity, "cid", "ckey", "gpkey", "");
            Welvaren.getInstance().setSdkServer(activity, true);
            Welvaren.getInstance().authorize(activity, listener);   // a new user: guest login
            waitFor(result);
            String autoStr = new JSONObject(post(server.baseUrl() + "/user/entry/register",
                    "user_name=alice%40example.com&user_pwd=secret1")).getJSONObject("content").getString("autoStr");
            Welvaren.getInstance().switchUser(activity, listener);

            SessionManager sessions = new SessionManager(activity);
            SQLiteDatabase db = OverseasAccountDb.getDatabase();
            save(db, "u1", "alice@example.com", autoStr, "1");
            save(db, "u2", "bob", "t2", "0");
            save(db, "u3", "carol", "t3", "0");
            ListViewCompat list = new ListViewCompat(activity, null);
            new AccountListController(activity, list, sessions, 600);
            layout(list);
            assertEquals(3, list.getChildCount());
            assertEquals("alice@example.com", row(list, 0).title.getText().toString());
            assertEquals("2 小时前", row(list, 0).subtitle.getText().toString());

            result.set(null);
            row(list, 0).container.performClick();
            waitFor(result);
            assertEquals("alice@example.com", result.get().getString("username"));

            row(list, 1).container.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(OverseasAccountDb.findByTu(db, "u2"));
            row(list, 1).container.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(OverseasAccountDb.findByTu(db, "u2"));
            layout(list);
            assertEquals(2, list.getChildCount());
            assertEquals("carol", row(list, 1).title.getText().toString());

            long t = SystemClock.uptimeMillis();
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 60, 0));
            list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 60, 0));
            assertNull(OverseasAccountDb.findByTu(db, "u3"));
            assertNotNull(OverseasAccountDb.findByTu(db, "u1"));
        } finally {
            Welvaren.getInstance().cleanLocalData(null);
            server.stop();
        }
    }
}
