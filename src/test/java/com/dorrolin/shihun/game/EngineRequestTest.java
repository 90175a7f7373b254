package com.dorrolin.shihun.game;

import com.dorrolin.shihun.update.AsynFileDownloader;
import com.sh.lycs.RunningGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.engine.EngineLog;
import standin.server.GameServer;
import standin.server.UpdateEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Downloads and HTTP requests the engine starts, whose results come back to it on the GameThread. */
@RunWith(RobolectricTestRunner.class)
public class EngineRequestTest {
    private static final String SERVER = "http://127.0.0.1:" + UpdateEndpoints.PORT;
    private GameServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        server = UpdateEndpoints.register(new GameServer(UpdateEndpoints.PORT)).start();
        RunningGame.ensure();
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "req" + System.nanoTime());
        dir.mkdirs();
        EngineLog.clear();
    }

    @After
    public void stopServer() {
        UpdateEndpoints.maintainCode = 0;
        server.stop();
    }

    /** Waits for an engine call: a line equal to, or beginning with, the given words. */
    private static void engineGets(String words) {
        RunningGame.until(words, () -> ("\n" + EngineLog.calls()).contains("\n" + words + "\n")
                || ("\n" + EngineLog.calls()).contains("\n" + words + " "));
    }

    @Test
    public void startDownloadUrlHandsTheFileToTheEngineWhenItAsks() {
        AsynFileDownloader.StartDownloadUrl(SERVER + "/res/u.bin", dir.getPath(), "u.bin", 5000, 7);
        GameThread.setmDownLoadURLStatus(1); // the engine waits for the result

        engineGets("OnDownloadURLSuc u.bin 7");
        assertEquals(1024, new File(dir, "u.bin").length());
        RunningGame.until("status reset", () -> GameThread.getmDownLoadURLStatus() == 0);
    }

    @Test
    public void startDownloadUrlReportsAFailure() {
        AsynFileDownloader.StartDownloadUrl(SERVER + "/missing/v.bin", dir.getPath(), "v.bin", 5000, 8);
        GameThread.setmDownLoadURLStatus(1);

        engineGets("OnDownloadURLFailed v.bin 8");
        assertFalse(new File(dir, "v.bin").exists());
    }

    @Test
    public void startDownloadUrlKeepsEachDownloadsIndex() {
        AsynFileDownloader.StartDownloadUrl(SERVER + "/res/w1.bin", dir.getPath(), "w1.bin", 5000, 1);
        AsynFileDownloader.StartDownloadUrl(SERVER + "/res/w2.bin", dir.getPath(), "w2.bin", 5000, 2);
        RunningGame.until("both results", () -> {
            String calls = "\n" + EngineLog.calls();
            if (calls.contains("\nOnDownloadURLSuc w1.bin 1\n") && calls.contains("\nOnDownloadURLSuc w2.bin 2\n")) {
                return true;
            }
            if (GameThread.getmDownLoadURLStatus() == 0) {
                GameThread.setmDownLoadURLStatus(1); // the engine asks again for what is left
            }
            return false;
        });
    }

    @Test
    public void qiniuDownloadSavesTheFileAndTellsTheEngine() {
        qiniumanager.DownloadFile(SERVER + "/res/q.png", dir.getPath(), "q.png", 5000);

        engineGets("OnQiniuDownloadSeccess q.png 200");
        assertEquals(1024, new File(dir, "q.png").length());
    }

    @Test
    public void qiniuDropsFilesOf200BytesOrLessAndReportsFailures() throws Exception {
        File stale = new File(dir, "gone.png");
        Files.write(stale.toPath(), new byte[10]); // a leftover of an earlier attempt

        qiniumanager.DownloadFile(SERVER + "/res/tiny.png?size=200", dir.getPath(), "tiny.png", 5000);
        qiniumanager.DownloadFile(SERVER + "/missing/gone.png", dir.getPath(), "gone.png", 5000);

        engineGets("OnQiniuDownloadFail gone.png");
        RunningGame.until("tiny.png handled", () -> !qiniumanager.m_downloadFiles.containsKey("tiny.png"));
        RunningGame.drainGameThread();
        engineGets("OnQiniuDownloadFail tiny.png 200"); // the engine is told, and waits no more
        assertFalse(new File(dir, "tiny.png").exists());
        assertFalse(stale.exists());
        assertFalse(EngineLog.calls().contains("OnQiniuDownloadSeccess tiny.png"));
    }

    @Test
    public void maintainRequestHandsCodeAndNoticeToTheEngine() {
        UpdateEndpoints.maintainCode = 3;

        icefireHttpRequest.AsynGetHttpRequest("maintain", SERVER + "/maintain");

        engineGets("OnHttpRequest maintain 3 維護中"); // the notice for this package type ("s")
    }
}
