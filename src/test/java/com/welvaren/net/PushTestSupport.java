package com.welvaren.net;

import android.app.Activity;
import android.os.Looper;

import com.welvaren.sdk.base.push.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.GameServer;
import standin.server.PushEndpoints;
import standin.server.SdkEndpoints;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK set up as FNAdapterHW.init does (init, setSdkServer, activityOpenLog), servers on 127.0.0.1. */
public abstract class PushTestSupport {
    protected GameServer server;
    protected Activity activity;

    @Before
    public void setUpSdk() throws Exception {
        server = new GameServer();
        SdkEndpoints.register(server);
        PushEndpoints.register(server);
        server.start();
        PushEndpoints.reset();
        ApiUrls.server = server.baseUrl() + "/";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> cfg = new HashMap<>();
        cfg.put("isOpenExamineMode", false);
        cfg.put("domainType", 1);
        cfg.put("domainName", server.baseUrl());
        Welvaren.getInstance().initCfgParam(cfg);
        Welvaren.init(activity, "cid", "ckey", "", "4");
        Welvaren.getInstance().setSdkServer(activity, true);
        Welvaren.getInstance().activityOpenLog(activity, null);
    }

    @After
    public void tearDownSdk() {
        Welvaren.getInstance().onDestroy();
        ApiUrls.server = "";
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers of the server stand-in arrive there). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
