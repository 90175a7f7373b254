package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.log2.FNLog2Manager;
import com.lanvelor.fnsdk.platform.FNConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.server.FnEndpoints;
import standin.server.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** FN's own logs and order registration, as FNAdapterHW calls them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SsjjFNLogManagerTest {

    private GameServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = FnEndpoints.register(new GameServer()).start();
        FnEndpoints.LOGS.clear();
        SsjjFNLogManager.LOG_URL = server.baseUrl() + FnEndpoints.PREFIX;
        // as the FNAdapterHW constructor sets them
        FNConfig.fn_gameId = "1201";
        FNConfig.fn_platformId = "86";
        FNConfig.fn_platformTag = "hw";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** FNAdapterHW.init: device data into FNLog2Manager, then the app_open log; login logs follow in order. */
    @Test
    public void logsReachTheServerWithTheDeviceData() {
        FNLog2Manager.getInstance().putExtData("did", "dev-1");
        FNLog2Manager.getInstance().putExtData("sdkver", "3.7.2.0");
        SsjjFNLogManager.getInstance().logAppOpen(activity);
        SsjjFNLogManager.getInstance().logBeforeLogin();
        SsjjFNLogManager.getInstance().logLoginFinish("suid-9");

        until(() -> FnEndpoints.LOGS.size() == 3);
        Map<String, String> open = FnEndpoints.LOGS.get(0);
        assertEquals("app_open", open.get("event"));
        assertEquals("dev-1", open.get("did"));
        assertEquals("3.7.2.0", open.get("sdkver"));
        assertEquals("1201", open.get("gid"));
        assertEquals(activity.getPackageName(), open.get("pkg"));
        assertEquals("before_login", FnEndpoints.LOGS.get(1).get("event"));
        assertEquals("suid-9", FnEndpoints.LOGS.get(2).get("uid"));
    }

    /** FNAdapterHW.pay: the FN order id comes back as Bundle "orderId"; a refused order reaches onException. */
    @Test
    public void orderIdIsRegisteredOrRefused() {
        AtomicReference<String> answer = new AtomicReference<>();
        SsjjFNOrderListener listener = new SsjjFNOrderListener() {
            @Override
            public void onCompleted(Bundle value) {
                answer.set("order " + value.getString("orderId"));
            }

            @Override
            public void onException(SsjjFNException exception) {
                answer.set("error " + exception.getMessage());
            }
        };

        SsjjFNLogManager.getInstance().getOrderId("suid-9", "999", "6.99", "cb", listener);
        until(() -> answer.get() != null);
        assertTrue(answer.get(), answer.get().matches("order 1201\\d+"));

        answer.set(null);
        SsjjFNLogManager.getInstance().getOrderId("", "999", "6.99", "cb", listener);
        until(() -> answer.get() != null);
        assertEquals("error order fail: missing uid", answer.get());
    }

    private static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
