package com.lanvelor.fnsdk.core;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * SsjjFNSDK.init sets up the special APIs (SsjjFNSpecial.init, the platform's special adapter);
 * an API the special adapter does not list is answered with a failure (0), so a caller never waits in vain.
 */
@RunWith(RobolectricTestRunner.class)
public class SsjjFNSpecialTest {

    @Test
    public void apiWithoutAdapterIsAnsweredWithFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SsjjFNSpecial.getInstance().init(activity, new SsjjFNAdapter());
        List<String> answers = new ArrayList<>();

        SsjjFNSpecial.getInstance().invoke(activity, "hw_api_logAccountEvent", new SsjjFNParams(),
                (code, msg, data) -> answers.add(code + " " + msg));

        assertTrue(SsjjFNSpecial.getInstance().isSurportApi("hw_api_getDid"));
        assertFalse(SsjjFNSpecial.getInstance().isSurportApi("hw_api_logAccountEvent")); // FNApiHK's, not listed
        assertEquals("[0 not surport api: hw_api_logAccountEvent]", answers.toString());
    }
}
