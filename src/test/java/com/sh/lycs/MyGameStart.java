package com.sh.lycs;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import com.welvaren.datalog.WelvarenDataLog;

import standin.server.GameServer;
import standin.server.SdkEndpoints;
import standin.server.UpdateEndpoints;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches MyGame under Robolectric, with the game-server stand-in on 127.0.0.1,
 * prints the program's Android log and keeps the main looper running for ten seconds.
 * Not part of the test run: surefire picks it only with -Dtest=MyGameStart.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGameStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        GameServer server = UpdateEndpoints.register(new GameServer(UpdateEndpoints.PORT)).start();
        SdkEndpoints.register(server);
        WelvarenDataLog.ERROR_LOG_URL = server.baseUrl() + "/front_error.php";
        try {
            Robolectric.buildActivity(MyGame.class).setup();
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
