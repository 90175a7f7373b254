package com.welvaren.recorder;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.welvaren.net.PushTestSupport;
import com.welvaren.net.Welvaren;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.server.PushEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Facebook Live recorder dialog: bitrate, start (live video, screen capture, SdkService), stop. */
@RunWith(RobolectricTestRunner.class)
public class RecorderDialogTest extends PushTestSupport {

    @After
    public void signOut() {
        com.facebook.login.LoginManager.getInstance().logOut();
        LiveController.graphUrl = "https://graph.facebook.com/";
    }

    @Test
    public void startAndStopReachTheLiveVideoAndTheService() {
        LiveController.graphUrl = server.baseUrl() + "/graph/";
        RecorderDialog recorder = RecorderDialog.getInstance();
        recorder.init(activity, (requestCode, resultCode, data) -> false); // the game's Facebook CallbackManager
        recorder.show();
        assertTrue(recorder.dialog.isShowing());
        ((RadioButton) recorder.dialog.findViewById(3)).performClick(); // 超清
        assertEquals(1200, activity.getSharedPreferences("bitRate", Activity.MODE_PRIVATE).getInt("bitRate", 0));

        recorder.startButton.performClick();
        waitFor(() -> recorder.liveId != null);
        assertEquals(recorder.titleInput.getText().toString(), PushEndpoints.lives.get(recorder.liveId));
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // the player allows the screen capture; the game activity hands the result on (FNAdapterHW.onActivityResult)
        Welvaren.getInstance().doOnActivityResult(capture.requestCode, Activity.RESULT_OK, new Intent());
        Intent live = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("action_fb_live", live.getStringExtra("_ssjj_action_"));
        assertEquals(1200, live.getIntExtra("mBitRate", 0));
        assertEquals("rtmp://127.0.0.1/rtmp/" + recorder.liveId, live.getStringExtra("mPushUrl"));
        assertTrue(RecorderDialog.isLive);

        RecorderDialog.lastToggleTime = 0; // three seconds later
        recorder.startButton.performClick();
        waitFor(() -> !recorder.dialog.isShowing());
        assertFalse(RecorderDialog.isLive);
        assertTrue(PushEndpoints.lives.isEmpty());
        assertEquals("action_stop_fb_live", shadowOf(activity.getApplication()).getNextStartedService()
                .getStringExtra("_ssjj_action_"));
    }
}
