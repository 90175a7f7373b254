package com.lanvelor.fnsdk.google;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Google Play Games through the Play services stand-in, which has no Play services:
 * the connection fails and is reported as FNSpecialAdapterHW expects it (1 = failed); nothing is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleGameServiceTest {

    @Test
    public void connectWithoutPlayServicesReportsFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();

        GoogleGameService.getInstance().connect(activity, (code, msg, data) -> answers.add(code + " " + msg));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[1 connected failed]", answers.toString());
        assertFalse(GoogleGameService.getInstance().isConnected());
        GoogleGameService.getInstance().showLeaderboards(activity);
        GoogleGameService.getInstance().showAchievements(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
