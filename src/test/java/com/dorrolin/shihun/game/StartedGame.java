package com.dorrolin.shihun.game;

import android.os.Looper;

import com.sh.lycs.MyGame;
import com.sh.lycs.RunningGame;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.engine.EngineLog;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support (not a test) for the engine-called jobs: a MyGame that went through initializeGame, with the GameThread
 * running. Statics outlive a test in the one sandbox JVM, so a game another test started is reused.
 */
final class StartedGame {
    private StartedGame() {
    }

    static void ensure() {
        GameThread thread = GameThread.getInstance();
        if (GameApp.mView != null && GameApp.mHandler != null && thread != null && thread.isAlive()) {
            return;
        }
        GameApp.m_isStart = false; // a new process: onCreate's restart guard is not armed yet
        RunningGame.sdkServer();
        MyGame game = Robolectric.buildActivity(MyGame.class).setup().get();
        // the SDK's init success started the update screen; its end: GameApp looks only at the result code
        ShadowActivity.IntentForResult update = RunningGame.updateScreenStarted(game);
        shadowOf(game).receiveResult(update.intent, 99999999, null);
        until("engine initialised", () -> GameApp.s_GameJniInited && GameThread.getInstance().isAlive());
    }

    /** Runs the main looper (background threads go on meanwhile) until cond holds; fails after 10 s. */
    static void until(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for: " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for this line among the calls that reached the engine stand-in. */
    static void engineGets(String line) {
        until(line, () -> ("\n" + EngineLog.calls()).contains("\n" + line + "\n"));
    }

    /** Runs call on the GameThread, as the engine makes its calls, then lets the main looper run what it posted. */
    static void fromEngine(Runnable call) throws InterruptedException {
        Throwable[] thrown = new Throwable[1];
        CountDownLatch done = new CountDownLatch(1);
        GameApp.mView.gameThreadQueueEvent(() -> {
            try {
                call.run();
            } catch (Throwable t) { // must not end the GameThread: it serves every later test of this JVM
                thrown[0] = t;
            } finally {
                done.countDown();
            }
        });
        assertTrue("GameThread ran the call", done.await(10, TimeUnit.SECONDS));
        if (thrown[0] != null) {
            throw new AssertionError("the engine call threw", thrown[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until everything queued for the GameThread so far has run. */
    static void drainGameThread() throws InterruptedException {
        fromEngine(() -> {
        });
    }
}
