package com.dorrolin.shihun.update;

import android.content.Intent;
import android.os.Environment;

import com.sh.lycs.MyGame;
import com.sh.lycs.RunningGame;
import com.dorrolin.shihun.game.GameApp;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.GameServer;
import standin.server.UpdateEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update screen's APK version check against the server stand-in, and how the screen ends. */
@RunWith(RobolectricTestRunner.class)
public class UpdateEngineActivityTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = UpdateEndpoints.register(new GameServer(UpdateEndpoints.PORT)).start();
    }

    @After
    public void stopServer() {
        UpdateEndpoints.serverVersionCode = 1;
        server.stop();
    }

    /** The update screen as GameApp starts it: MyGame, the SDK's init callback, GameAppHandler's startActivityForResult. */
    private static UpdateEngineActivity startUpdateScreen() {
        GameApp.m_isStart = false;
        RunningGame.sdkServer();
        MyGame game = Robolectric.buildActivity(MyGame.class).setup().get();
        ShadowActivity.IntentForResult update = RunningGame.until("update screen started",
                () -> shadowOf(game).getNextStartedActivityForResult());
        return Robolectric.buildActivity(UpdateEngineActivity.class, update.intent).setup().get();
    }

    @Test
    public void noNewVersionEndsWithTheGameStartCode() {
        UpdateEngineActivity screen = startUpdateScreen();

        RunningGame.until("update screen finished", screen::isFinishing);
        assertEquals(99999999, shadowOf(screen).getResultCode());
        assertEquals("s", UpdateEngineActivity.getmProperties().getProperty("packageType"));
    }

    @Test
    public void newerVersionStartsTheApkServiceAndEndsWhenItReports() {
        UpdateEndpoints.serverVersionCode = 2;
        UpdateEngineActivity screen = startUpdateScreen();

        Intent service = RunningGame.until("AppUpdateService started",
                () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(AppUpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9101/update/lycs.apk", AppUpdateManager.m_APKURL);
        assertFalse(screen.isFinishing());

        // AppUpdateService saves the APK and reports through its broadcast; the screen then ends and the game starts
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildService(AppUpdateService.class, service).create().startCommand(0, 1);
        RunningGame.until("update screen finished", screen::isFinishing);
        assertEquals(99999999, shadowOf(screen).getResultCode());
        assertTrue(GameApp.getApp().m_hasDownLoadApkSuc);
        File apk = new File(new File(Environment.getExternalStorageDirectory(), AppUpdateManager.m_DownloadDir), "lycs.apk");
        assertEquals(UpdateEndpoints.APK_SIZE, apk.length());
    }
}
