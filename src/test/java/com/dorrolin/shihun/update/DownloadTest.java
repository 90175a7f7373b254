package com.dorrolin.shihun.update;

import com.sh.lycs.RunningGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import standin.engine.EngineLog;
import standin.server.GameServer;
import standin.server.UpdateEndpoints;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The update downloads, the batch of AsynFileDownloader and the single synchronous FileDownloader. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final String SERVER = "http://127.0.0.1:" + UpdateEndpoints.PORT + "/";
    private GameServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        server = UpdateEndpoints.register(new GameServer(UpdateEndpoints.PORT)).start();
        RunningGame.ensure(); // the engine is loaded and the GameThread takes the download events
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl" + System.nanoTime());
        EngineLog.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts a batch the way its caller does and waits until the engine has been told it is complete. */
    private String batch(String... keys) {
        AsynFileDownloader.Clear();
        AsynFileDownloader.InitUrlAndDestdir(SERVER, dir + "/");
        for (String key : keys) {
            AsynFileDownloader.DownloadOneFileAsyn(key);
        }
        AsynFileDownloader.StartDownload();
        return RunningGame.until("batch completed", () -> {
            String calls = EngineLog.calls();
            return calls.contains("nativeNotifyCompleted") ? calls : null;
        });
    }

    private static long count(String calls, String line) {
        return Arrays.stream(calls.split("\n")).filter(line::equals).count();
    }

    @Test
    public void batchWritesEachFileAndTellsTheEngine() throws Exception {
        String calls = batch("res/a.bin", "res/sub/b.bin");

        assertArrayEquals(expected("/res/a.bin", 1024), Files.readAllBytes(new File(dir, "res/a.bin").toPath()));
        assertArrayEquals(expected("/res/sub/b.bin", 1024), Files.readAllBytes(new File(dir, "res/sub/b.bin").toPath()));
        assertEquals(1, count(calls, "nativeNotifyDownFileSuc res/a.bin"));
        assertEquals(1, count(calls, "nativeNotifyDownFileSuc res/sub/b.bin"));
        assertEquals(1, count(calls, "nativeNotifyCompleted"));
        assertEquals(0, count(calls, "nativeNotifyCompletedFailed"));
        // the size notifications of a file add up to its size
        int sum = Arrays.stream(calls.split("\n")).filter(l -> l.startsWith("nativeNotifyDownSizeChanged "))
                .filter(l -> l.endsWith(" res/sub/b.bin")).mapToInt(l -> Integer.parseInt(l.split(" ")[1])).sum();
        assertEquals(1024, sum);
    }

    @Test
    public void aMissingFileFailsTheBatchOnce() {
        String calls = batch("res/c.bin", "missing/d.bin");

        assertEquals(1, count(calls, "nativeNotifyDownFileSuc res/c.bin"));
        assertEquals(1, count(calls, "nativeNotifyDownFileFail missing/d.bin"));
        assertEquals(1, count(calls, "nativeNotifyCompletedFailed"));
        assertEquals(0, count(calls, "nativeNotifyCompleted"));
        assertFalse(new File(dir, "missing/d.bin").exists());
    }

    @Test
    public void downloadOneFileWritesTheFile() throws Exception {
        File dst = new File(dir, "one/e.bin");

        assertTrue(FileDownloader.DownloadOneFile(SERVER + "res/e.bin?size=5000", dst.getPath(), true, false, false, false));

        assertEquals(5000, dst.length());
        assertArrayEquals(expected("/res/e.bin", 5000), Files.readAllBytes(dst.toPath()));
    }

    @Test
    public void downloadOneFileFailsOnBadUrlOrMissingFile() {
        File dst = new File(dir, "bad/f.bin");

        assertFalse(FileDownloader.DownloadOneFile("no url", dst.getPath(), true, false, false, false));
        assertFalse(FileDownloader.DownloadOneFile(SERVER + "missing/f.bin", dst.getPath(), true, false, false, false));
        assertFalse(dst.exists());
    }

    @Test
    public void downloadOneFileReplacesALargerStaleFile() throws Exception {
        File dst = new File(dir, "stale/g.bin");
        dst.getParentFile().mkdirs();
        Files.write(dst.toPath(), new byte[3000]);

        assertTrue(FileDownloader.DownloadOneFile(SERVER + "res/g.bin", dst.getPath(), true, false, false, false));

        assertArrayEquals(expected("/res/g.bin", 1024), Files.readAllBytes(dst.toPath()));
    }

    @Test
    public void downloadOneFileStartsOverWhenTheServerSendsTheWholeFileToAResume() throws Exception {
        File dst = new File(dir, "partial/h.bin");
        dst.getParentFile().mkdirs();
        Files.write(dst.toPath(), new byte[1000]); // an earlier attempt; the stand-in answers a Range with 200

        assertTrue(FileDownloader.DownloadOneFile(SERVER + "res/h.bin?size=5000", dst.getPath(), true, false, false, false));

        assertArrayEquals(expected("/res/h.bin", 5000), Files.readAllBytes(dst.toPath()));
    }

    /** The bytes the server stand-in serves for a /res/ path: the path repeated. */
    private static byte[] expected(String path, int size) {
        byte[] seed = path.getBytes();
        byte[] body = new byte[size];
        for (int i = 0; i < size; i++) {
            body[i] = seed[i % seed.length];
        }
        return body;
    }
}
