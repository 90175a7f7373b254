package com.dorrolin.shihun.game;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.sh.lycs.MyGame;
import com.sh.lycs.RunningGame;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import standin.engine.EngineLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The engine's GameApp.takePicture / takePhoto → CameraActivity (camera or gallery) → ClipPictureActivity (crop,
 * result 300 with "filepath") → GameJNILib.OnTakePhotoFinish(path) on the GameThread.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /** External storage for this JVM: FileProvider keeps its roots for the life of the process, as on a device. */
    private static final File EXTERNAL;
    static {
        try {
            EXTERNAL = Files.createTempDirectory("lycs-external").toFile();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> FileUtils.deleteQuietly(EXTERNAL)));
    }

    private File pictures;

    @Before
    public void startGame() {
        StartedGame.ensure();
        if (GameApp.getApp().getApplication() != RuntimeEnvironment.getApplication()) {
            // the running game is kept from an earlier test; the activities it starts are seen only in its own test
            GameApp.m_isStart = false;
            RunningGame.updateScreenStarted(Robolectric.buildActivity(MyGame.class).setup().get());
        }
        // as on a device (unlike Robolectric's default), the public Pictures folder lies inside external storage
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(EXTERNAL.toPath());
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private static void grantStorage() { // the one permission CameraActivity checks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The CameraActivity the engine call started, created as the system would. */
    private static CameraActivity cameraStarted() {
        Intent intent = shadowOf(GameApp.getApp()).getNextStartedActivity();
        assertNotNull("CameraActivity started", intent);
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        shadowOf(GameApp.getApp()).getNextStartedActivityForResult(); // the same start, in the for-result list
        return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    private static File png(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The ClipPictureActivity start that CameraActivity made from the camera's or the gallery's answer. */
    private static IntentForResult cropStarted(CameraActivity camera, float aspect, Uri image) {
        IntentForResult crop = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(ClipPictureActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(aspect, crop.intent.getFloatExtra("aspect", 0), 0);
        assertEquals(image.toString(), crop.intent.getStringExtra("image_uri"));
        return crop;
    }

    /** Runs the crop, checks the PNG it made, hands its result to CameraActivity and waits for the engine's call. */
    private static void cropReachesEngine(CameraActivity camera, IntentForResult crop, int width, int height)
            throws Exception {
        Activity clipper = Robolectric.buildActivity(ClipPictureActivity.class, crop.intent).setup().get();
        assertEquals(300, shadowOf(clipper).getResultCode());
        String path = shadowOf(clipper).getResultIntent().getStringExtra("filepath");
        BufferedImage image = ImageIO.read(new File(path));
        assertEquals(width + " x " + height, image.getWidth() + " x " + image.getHeight());

        shadowOf(camera).receiveResult(crop.intent, 300, shadowOf(clipper).getResultIntent());
        StartedGame.engineGets("OnTakePhotoFinish " + path);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void takePictureCropsTheCameraImageAndHandsItsPathToTheEngine() throws Exception {
        grantStorage();
        GameApp.takePicture(1.5f);

        CameraActivity camera = cameraStarted();
        IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".fileprovider", output.getAuthority());

        // the camera app writes its picture where EXTRA_OUTPUT points, then answers RESULT_OK without data
        png(new File(pictures, "MyCameraApp/" + output.getLastPathSegment()), 300, 100);
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);

        IntentForResult crop = cropStarted(camera, 1.5f, output);
        cropReachesEngine(camera, crop, 150, 100); // the widest 1.5 : 1 middle part of 300 x 100
    }

    @Test
    public void takePhotoCropsTheGalleryImageAndHandsItsPathToTheEngine() throws Exception {
        grantStorage();
        GameApp.takePhoto(0.5f);

        CameraActivity camera = cameraStarted();
        IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        Uri picked = Uri.fromFile(png(new File(pictures, "gallery/tall.png"), 100, 400));
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        IntentForResult crop = cropStarted(camera, 0.5f, picked);
        cropReachesEngine(camera, crop, 100, 200); // the tallest 1 : 2 middle part of 100 x 400
    }

    @Test
    public void withoutStoragePermissionOnlyAToastIsShown() {
        GameApp.takePicture(1f);

        CameraActivity camera = cameraStarted();
        assertEquals(GameApp.getApp().getString(R.string.noExternalWaritePermission), ShadowToast.getTextOfLatestToast());
        assertNull("no camera started", shadowOf(camera).getNextStartedActivityForResult());
        assertTrue("nothing left on top of the game", camera.isFinishing());
    }

    @Test
    public void cancelledCameraEndsWithoutCrop() {
        grantStorage();
        GameApp.takePicture(1f);

        CameraActivity camera = cameraStarted();
        IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);

        assertTrue(camera.isFinishing());
        assertNull("no crop started", shadowOf(camera).getNextStartedActivityForResult());
    }

    @Test
    public void unreadableImageEndsWithoutReachingTheEngine() throws Exception {
        grantStorage();
        EngineLog.clear();
        GameApp.takePhoto(1f);

        CameraActivity camera = cameraStarted();
        IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        Uri gone = Uri.fromFile(new File(pictures, "gallery/deleted-meanwhile.png"));
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(gone));
        IntentForResult crop = cropStarted(camera, 1f, gone);

        Activity clipper = Robolectric.buildActivity(ClipPictureActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(clipper).getResultCode());
        assertTrue(clipper.isFinishing());

        shadowOf(camera).receiveResult(crop.intent, Activity.RESULT_CANCELED, shadowOf(clipper).getResultIntent());
        StartedGame.drainGameThread();
        assertTrue(camera.isFinishing());
        assertFalse(EngineLog.calls().contains("OnTakePhotoFinish"));
    }
}
