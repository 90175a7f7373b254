package com.lanvelor.fn.common.realname.core.chenmi.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;

import com.lanvelor.fn.common.realname.IRealNameDataProvider;
import com.lanvelor.fn.common.realname.IRealResultCallback;
import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.RealNameTestSupport;
import com.lanvelor.fn.common.realname.RealNameTestSupport.Result;
import com.lanvelor.fn.common.realname.core.RealNameConfig;
import com.lanvelor.fn.common.realname.core.chenmi.ChenMiListener;
import com.lanvelor.fn.common.realname.core.chenmi.ChenMiManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.RealNameEndpoints;

import static com.lanvelor.fn.common.realname.RealNameTestSupport.MINOR_ID;
import static com.lanvelor.fn.common.realname.RealNameTestSupport.newUid;
import static com.lanvelor.fn.common.realname.RealNameTestSupport.onlineMinutes;
import static com.lanvelor.fn.common.realname.RealNameTestSupport.post;
import static com.lanvelor.fn.common.realname.RealNameTestSupport.server;
import static com.lanvelor.fn.common.realname.RealNameTestSupport.texts;
import static com.lanvelor.fn.common.realname.RealNameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Anti-addiction timers started as README's example does (RealNameManager.startChenMi). The 1 s timer is stopped
 * and the test runs the task itself, one minute of play a run (setTickStep(60)). The stand-in's clock is at noon.
 */
@RunWith(RobolectricTestRunner.class)
public class ChenMiTaskTest {
    private static final String EXCEEDED_GUEST = "exceeded guest 超过游戏时间";
    private static final String EXCEEDED_NORMAL = "exceeded normal 超过游戏时间";

    private final List<String> results = new CopyOnWriteArrayList<>();
    private final ChenMiListener listener = new ChenMiListener() {
        public void onTimeExceeded(String mode, String msg) {
            results.add("exceeded " + mode + " " + msg);
        }

        public void onOutOfAllowedPeriod(String mode, String msg) {
            results.add("out " + mode + " " + msg);
        }
    };
    private Activity activity;
    private String uid;
    private Pending pending;

    @BeforeClass
    public static void startServer() throws Exception {
        RealNameTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        RealNameTestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        uid = newUid();
    }

    @After
    public void tearDown() {
        ChenMiManager.getInstance().stop();
    }

    /** Logs in (a verified minor: normal mode; else guest), starts the timer, stops it and leaves the first run done. */
    private ChenMiTask start(boolean minor) throws Exception {
        if (minor) {
            post("authentication", "uid", uid, "realname", "王五", "idcard", MINOR_ID);
        }
        Result<Integer> status = new Result<>();
        RealNameManager.getInstance().init(activity, uid, status);
        status.await();
        pending = new Pending(ChenMiManager.getInstance().getDataProvider());
        ChenMiManager.getInstance().setDataProvider(pending);
        ChenMiTask task = RealNameManager.getInstance().startChenMi(activity, listener);
        ChenMiManager.getInstance().stop();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("chenmi".equals(thread.getName())) {
                thread.join(5000);
            }
        }
        if (task.firstRun) {
            task.run();
        }
        settle();
        task.setTickStep(60);
        return task;
    }

    private void settle() {
        waitFor(() -> pending.open.get() == 0);
    }

    @Test
    public void guestTimerCountsPlayTimeUntilExceeded() throws Exception {
        RealNameEndpoints.guestPlayHours = 0.5;
        ChenMiTask task = start(false);
        assertTrue(task instanceof GuestChenMiTask);
        int minutes = 0;
        while (results.isEmpty() && minutes < 40) {
            task.run();
            minutes++;
        }
        assertEquals(30, minutes);
        assertEquals(Collections.singletonList(EXCEEDED_GUEST), results);
        SharedPreferences prefs = activity.getSharedPreferences("ssjj_rn", 0);
        assertEquals(1800L, prefs.getLong(uid + "oneline_time", -1L));
        assertEquals(0L, prefs.getLong(uid + "remain_play_time", -1L));
    }

    @Test
    public void normalTimerRemindsReportsAndExceeds() throws Exception {
        RealNameEndpoints.normalPlayMinutes = 30;
        Dialog before = ShadowDialog.getLatestDialog();
        ChenMiTask task = start(true);
        assertTrue(task instanceof NormalModeTask);
        task.setReportInterval(5);
        int minutes = 0;
        int reminderAt = -1;
        int reportedAtReminder = -1;
        while (results.isEmpty() && minutes < 40) {
            task.run();
            settle();
            minutes++;
            if (reminderAt < 0 && ShadowDialog.getLatestDialog() != before) {
                reminderAt = minutes;
                reportedAtReminder = onlineMinutes(uid);
            }
        }
        assertEquals(21, reminderAt);            // first check with under 10 minutes left
        assertEquals(20, reportedAtReminder);    // a report every 5 minutes
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertEquals("还有10分钟即将下线\n您今日的游戏时间即将用完，请合理安排游戏时间\n完成实名认证即可领取实名奖励\n知道了\n",
                texts(reminder));
        assertEquals(30, minutes);
        assertEquals(Collections.singletonList(EXCEEDED_NORMAL), results);
        assertEquals(30, onlineMinutes(uid));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(reminder.isShowing());
    }

    @Test
    public void forbiddenPeriodOnTheFirstCheck() throws Exception {
        assertEquals("out normal 不在规定时间段", firstCheck("11:00", "13:00"));
        assertEquals("out normal 不在规定时间段", firstCheck("23:00", "12:30"));   // crosses midnight
        assertEquals("reminder", firstCheck("12:05", "13:00"));
        assertEquals("reminder", firstCheck("12:05", "06:00"));                   // crosses midnight
        assertEquals("none", firstCheck("22:00", "08:00"));
    }

    private String firstCheck(String startTime, String endTime) throws Exception {
        RealNameEndpoints.startTime = startTime;
        RealNameEndpoints.endTime = endTime;
        uid = newUid();
        results.clear();
        Dialog before = ShadowDialog.getLatestDialog();
        start(true);
        Dialog latest = ShadowDialog.getLatestDialog();
        if (!results.isEmpty()) {
            return results.get(0);
        }
        if (latest != before) {
            assertTrue(texts(latest).contains(RealNameConfig.getInstance().getMessage(4)));
            return "reminder";
        }
        return "none";
    }

    @Test
    public void failedReportCountsFiveMinutes() throws Exception {
        RealNameEndpoints.normalPlayMinutes = 30;
        ChenMiTask task = start(true);
        task.setReportInterval(5);
        RealNameConfig.getInstance().serverUrl = server.baseUrl() + "/gone/";    // the first report fails
        int minutes = 0;
        while (results.isEmpty() && minutes < 40) {
            task.run();
            settle();
            minutes++;
            if (minutes == 5) {
                RealNameConfig.getInstance().serverUrl = server.baseUrl() + RealNameEndpoints.PREFIX;
            }
        }
        assertEquals(Collections.singletonList(EXCEEDED_NORMAL), results);
        assertEquals(30, minutes);
        assertEquals(25, onlineMinutes(uid));    // the stand-in never saw the failed report's 5 minutes
    }

    @Test
    public void guestTimeIsKeptUntilGuestDaysHavePassed() throws Exception {
        RealNameEndpoints.guestPlayHours = 0.5;
        ChenMiTask task = start(false);
        task.setTickStep(1800);
        task.run();
        assertEquals(Collections.singletonList(EXCEEDED_GUEST), results);

        results.clear();
        start(false);    // same player, same day: exceeded at the first check
        assertEquals(Collections.singletonList(EXCEEDED_GUEST), results);

        results.clear();
        RealNameEndpoints.serverTime += 15 * 86400L;    // guestPlayDays later: a new trial period
        start(false);
        assertTrue(results.isEmpty());
    }

    /** The program's data provider, counting the requests whose answer has not reached the task yet. */
    static class Pending implements IRealNameDataProvider {
        final IRealNameDataProvider provider;
        final AtomicInteger open = new AtomicInteger();

        Pending(IRealNameDataProvider provider) {
            this.provider = provider;
        }

        @Override
        public void getData(String api, Map<String, String> params, final IRealResultCallback callback) {
            open.incrementAndGet();
            provider.getData(api, params, new IRealResultCallback() {
                public void onSuccess(int what, String method, String api, Object result) {
                    callback.onSuccess(what, method, api, result);
                    open.decrementAndGet();
                }

                public void onFail(int code, String msg) {
                    callback.onFail(code, msg);
                    open.decrementAndGet();
                }
            });
        }
    }
}
