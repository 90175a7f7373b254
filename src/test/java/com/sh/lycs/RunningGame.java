package com.sh.lycs;

import android.os.Looper;

import com.dorrolin.shihun.game.GameApp;
import com.dorrolin.shihun.game.GameThread;
import com.dorrolin.shihun.update.UpdateEngineActivity;

import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.platform.FNConfigHR;
import com.welvaren.datalog.WelvarenDataLog;
import com.welvaren.sdk.base.push.ApiUrls;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import standin.server.FnEndpoints;
import standin.server.GameServer;
import standin.server.LoginEndpoints;
import standin.server.NetworkEndpoints;
import standin.server.PayEndpoints;
import standin.server.PushEndpoints;
import standin.server.SdkEndpoints;
import standin.server.SocialEndpoints;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper (not a test): the game started the way the program starts it, for the tests of engine-called jobs.
 * MyGame, the SDK's init callback (initializeApplication), the update screen against the server stand-in (which
 * must be up), its result delivered back, then the GameThread's initGame. Statics outlive a test in the one
 * sandbox, so a game still running from an earlier test (view, GameThread, update screen's properties) is reused.
 */
public final class RunningGame {
    private RunningGame() {
    }

    private static GameServer sdkServer;

    /** A server for the SDK's stand-in endpoints (pointAt), one for this sandbox, started before the game starts. */
    public static void sdkServer() {
        if (sdkServer == null) {
            try {
                sdkServer = pointAt(new GameServer()).start();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void ensure() {
        GameThread thread = GameThread.getInstance();
        if (GameApp.mView != null && GameApp.s_GameJniInited && thread != null && thread.isAlive()
                && UpdateEngineActivity.getmProperties() != null) {
            return;
        }
        GameApp.m_isStart = false; // a new process: the restart guard of onCreate was not armed yet
        sdkServer();
        MyGame game = Robolectric.buildActivity(MyGame.class).setup().get(); // the SDK's init success starts the rest
        ShadowActivity.IntentForResult update = updateScreenStarted(game);
        UpdateEngineActivity screen = Robolectric.buildActivity(UpdateEngineActivity.class, update.intent).setup().get();
        until("update screen finished", screen::isFinishing);
        shadowOf(game).receiveResult(update.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        until("engine initialised", () -> GameApp.s_GameJniInited);
    }

    /**
     * Waits for the update screen that a new MyGame's SDK init starts (after the splash time, from a thread of its
     * own) and takes that start off the lists of started activities, so that it falls into no later check or test.
     */
    public static ShadowActivity.IntentForResult updateScreenStarted(MyGame game) {
        ShadowActivity.IntentForResult update = until("update screen started",
                () -> shadowOf(game).getNextStartedActivityForResult());
        shadowOf(game).getNextStartedActivity(); // the same start, in the list of plain starts
        return update;
    }

    /**
     * The stand-in endpoints of the SDK's servers on this server (the game's update server), and the settings
     * pointed at it: the welvaren SDK's domain (FNConfigHR.domainName, handed on by FNAdapterHW), its error log,
     * the push server and the FN log/order server.
     */
    public static GameServer pointAt(GameServer server) {
        SdkEndpoints.register(server);
        LoginEndpoints.register(server);
        PayEndpoints.register(server);
        FnEndpoints.register(server);
        NetworkEndpoints.register(server);
        SocialEndpoints.register(server);
        PushEndpoints.register(server);
        FNConfigHR.domainName = server.baseUrl();
        ApiUrls.server = server.baseUrl() + "/";
        WelvarenDataLog.ERROR_LOG_URL = server.baseUrl() + "/front_error.php";
        SsjjFNLogManager.LOG_URL = server.baseUrl() + FnEndpoints.PREFIX;
        return server;
    }

    /** Runs the main looper (and lets background threads work) until cond holds; fails after 10 s. */
    public static void until(String what, BooleanSupplier cond) {
        until(what, () -> cond.getAsBoolean() ? Boolean.TRUE : null);
    }

    public static <T> T until(String what, Supplier<T> value) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T v = value.get();
            if (v != null) {
                return v;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for: " + what);
        return null;
    }

    /** Waits until every event queued for the GameThread so far has run. */
    public static void drainGameThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        GameApp.mView.gameThreadQueueEvent(done::countDown);
        assertTrue("GameThread ran its queue", done.await(10, TimeUnit.SECONDS));
    }
}
