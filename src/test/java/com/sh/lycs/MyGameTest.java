package com.sh.lycs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.dorrolin.shihun.game.GameApp;
import com.dorrolin.shihun.game.GameView;
import com.dorrolin.shihun.game.JniProxy;
import com.dorrolin.shihun.game.NativeCrashManager;
import com.dorrolin.shihun.update.UpdateEngineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileInputStream;
import java.util.Properties;

import standin.engine.EngineLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, MyGame → GameApp.onCreate → update screen → initializeGame → GameThread.initGame. */
@RunWith(RobolectricTestRunner.class)
public class MyGameTest {

    private static ActivityController<MyGame> newGame() {
        GameApp.m_isStart = false; // a new process: the restart guard of onCreate was not armed yet
        RunningGame.sdkServer();
        return Robolectric.buildActivity(MyGame.class).setup();
    }

    @Test
    public void startRunsOnCreateThenUpdateScreenThenEngine() throws Exception {
        ActivityController<MyGame> controller = newGame();
        MyGame game = controller.get();
        Application app = RuntimeEnvironment.getApplication();

        // onCreate, up to SsjjFNSDK.init
        Properties umeng = new Properties();
        try (FileInputStream in = new FileInputStream(UpdateEngineActivity.getAssetsOutDir() + "/umengsetting")) {
            umeng.load(in);
        }
        assertEquals("yes", umeng.getProperty("umeng_write"));
        assertSame(game, JniProxy.currentActivity);
        assertEquals("fnsdk", JniProxy.getPlatformID());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));

        // the SDK's init callback (initializeApplication) → after the splash time, the update screen is started
        ShadowActivity.IntentForResult update = RunningGame.until("update screen started",
                () -> shadowOf(game).getNextStartedActivityForResult());
        assertEquals(UpdateEngineActivity.class.getName(), update.intent.getComponent().getClassName());

        // its result 99999999 → initializeGame: GameView, launch layout, engine loaded, breakpad set up
        shadowOf(game).receiveResult(update.intent, 99999999, null);
        assertTrue(game.m_hasUpdateEnded);
        GameView view = GameApp.mView;
        assertTrue(EngineLog.calls().contains("setUpBreakpad " + NativeCrashManager.getCrashesDir() + "\n"));

        // the GameThread gets the view's size and initialises the engine; onGameLaunched hides the launch layout
        EngineLog.clear();
        GameApp.s_GameJniInited = false; // the GameThread is one per JVM: as in a new process, the engine is not up yet
        RunningGame.until("launch layout hidden", () -> GameApp.s_GameJniInited && view.getWidth() > 0
                && GameApp.m_launchLayout.getVisibility() == View.GONE);
        assertTrue(EngineLog.calls().contains("initGame " + view.getWidth() + " " + view.getHeight() + "\n"));
        assertEquals(0, GameApp.m_launchLayout.getChildCount());

        // a configuration change while the game runs (night mode): MyGame handles it, nothing is recreated or ended
        Configuration night = new Configuration(game.getResources().getConfiguration());
        night.uiMode = Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_YES;
        controller.configurationChange(night);
        assertSame(game, controller.get());
        assertFalse(game.isDestroyed());
        assertSame(view, GameApp.mView);
    }

    @Test
    public void onlyTheUpdateScreensEndCodeStartsTheGame() {
        MyGame game = newGame().get();
        ShadowActivity.IntentForResult update = RunningGame.until("update screen started",
                () -> shadowOf(game).getNextStartedActivityForResult());
        GameView before = GameApp.mView;

        shadowOf(game).receiveResult(update.intent, Activity.RESULT_CANCELED, null);

        assertFalse(game.m_hasUpdateEnded);
        assertSame(before, GameApp.mView);
    }
}
