package com.sh.lycs;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import standin.server.GameServer;
import standin.server.UpdateEndpoints;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches MyGame under Robolectric, with the game-server stand-ins on 127.0.0.1,
 * goes through the SDK's init, the update screen and the engine's start as the program does, prints the program's
 * Android log and keeps the main looper (and the engine stand-in's loop) running for ten seconds.
 * Not part of the test run: surefire picks it only with -Dtest=MyGameStart.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGameStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        GameServer server = UpdateEndpoints.register(new GameServer(UpdateEndpoints.PORT)).start();
        try {
            RunningGame.ensure(); // MyGame, the SDK's init, the update screen and its result, the engine's start
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
        } finally {
            server.stop();
        }
    }
}
