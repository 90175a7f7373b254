package com.dorrolin.shihun.game;

import com.dorrolin.shihun.update.UpdateEngineActivity;
import com.sh.lycs.MyGame;
import com.sh.lycs.RunningGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * FlurryManager's offline event log, {@code <assets out>/flurryEventFile.log}, one line "elapsed\ttotal\tevent" per
 * event name and process. Other tests of this JVM (one process) log events too, so every name here is new.
 */
@RunWith(RobolectricTestRunner.class)
public class FlurryManagerTest {
    private File log;

    @Before
    public void startGame() {
        GameApp.m_isStart = false; // GameApp.onCreate inits FlurryManager and sets the folder the log goes to
        RunningGame.sdkServer();
        RunningGame.updateScreenStarted(Robolectric.buildActivity(MyGame.class).setup().get());
        log = new File(UpdateEngineActivity.getAssetsOutDir(), "flurryEventFile.log");
    }

    private static String fresh(String name) {
        return name + "_" + System.nanoTime();
    }

    /** The log's lines for this event, each split into elapsed, total and name. */
    private List<String[]> linesOf(String event) throws Exception {
        List<String[]> found = new ArrayList<>();
        if (log.exists()) {
            for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split("\t");
                if (f.length == 3 && f[2].equals(event)) {
                    found.add(f);
                }
            }
        }
        return found;
    }

    @Test
    public void logEventWritesElapsedTotalAndName() throws Exception {
        String first = fresh("FIRST");
        String second = fresh("SECOND");
        FlurryManager.LogEvent(first);
        Thread.sleep(60);
        FlurryManager.LogEvent(second);

        String[] a = linesOf(first).get(0);
        String[] b = linesOf(second).get(0);
        long totalStep = Long.parseLong(b[1]) - Long.parseLong(a[1]);
        assertTrue("total grows by the time between them: " + totalStep, totalStep >= 60);
        long elapsed = Long.parseLong(b[0]);
        assertTrue("elapsed counts from the last event: " + elapsed, elapsed >= 0 && elapsed <= totalStep);
    }

    @Test
    public void eachEventIsWrittenOncePerProcess() throws Exception {
        String event = fresh("ONCE");
        FlurryManager.LogEvent(event);
        FlurryManager.LogEventOnce(event);
        FlurryManager.LogEvent(event, true);
        FlurryManager.LogEvent(event, Collections.singletonMap("k", "v"), true);
        assertEquals(1, linesOf(event).size());

        String withMap = fresh("MAP");
        FlurryManager.LogEvent(withMap, Collections.singletonMap("k", "v"));
        assertEquals("LogEvent(String, Map) writes nothing", 0, linesOf(withMap).size());
        FlurryManager.LogEventOnce(withMap);
        assertEquals("and does not count as written", 1, linesOf(withMap).size());
    }

    @Test
    public void firstEventOfAProcessReplacesTheOldLog() throws Exception {
        Files.write(log.toPath(), "0\t0\tT2_FROM_THE_LAST_RUN\n".getBytes(StandardCharsets.UTF_8));
        // a new process: no event written yet (the only way to get one inside this JVM)
        Field written = FlurryManager.class.getDeclaredField("flurryLogedEvent");
        written.setAccessible(true);
        ((Collection<?>) written.get(null)).clear();

        String event = fresh("NEW_RUN");
        FlurryManager.LogEventOnce(event);

        assertEquals(Collections.singletonList("0\t0\t" + event), Files.readAllLines(log.toPath(), StandardCharsets.UTF_8));
    }
}
