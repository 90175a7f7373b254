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

/**
 * Issue 12, J14: SsjjFNSDK.init sets up the special APIs; an API no special adapter handles is answered
 * with a failure (0), so a caller such as FNTestDialog never waits in vain.
 */
@RunWith(RobolectricTestRunner.class)
public class SsjjFNSpecialTest {

    @Test
    public void apiWithoutAdapterIsAnsweredWithFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SsjjFNSDK.getInstance().init(activity, null);
        List<String> answers = new ArrayList<>();

        SsjjFNSpecial.getInstance().invoke(activity, "hw_api_getDid", new SsjjFNParams(),
                (code, msg, data) -> answers.add(code + " " + msg));

        assertFalse(SsjjFNSpecial.getInstance().isSurportApi("hw_api_getDid"));
        assertEquals("[0 not surport api: hw_api_getDid]", answers.toString());
    }
}
