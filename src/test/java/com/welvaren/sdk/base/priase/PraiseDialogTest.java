package com.welvaren.sdk.base.priase;

import android.content.Intent;

import com.welvaren.net.PushTestSupport;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.Welvaren;
import com.welvaren.sdk.base.login.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store rating guide (hw_api_storePraiseGuide → Welvaren.storePraiseGuide). */
@RunWith(RobolectricTestRunner.class)
public class PraiseDialogTest extends PushTestSupport {
    private final List<String> answers = new ArrayList<>();
    private final SsjjHaiWaiListener listener = new SsjjHaiWaiListener() {
        public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
            answers.add(code + " " + msg);
        }
    };

    @After
    public void resetRule() {
        LoginManager.isLoggingOut = false;
    }

    /** The rule (LoginManager.isLoggingOut) allows it: rating answers 0 and opens the game's Play Store page. */
    @Test
    public void ratingOpensTheStorePage() {
        LoginManager.isLoggingOut = true;
        Welvaren.getInstance().storePraiseGuide(activity, listener);
        assertTrue(PraiseDialog.dialog.isShowing());
        assertEquals("鼓勵下", PraiseDialog.rateButton.getText().toString());

        PraiseDialog.rateButton.performClick();
        idle();
        assertFalse(PraiseDialog.dialog.isShowing());
        assertEquals("[0 praise success]", answers.toString());
        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    /** Closing answers 2 (user cancel); when the rule says no, nothing shows and nothing answers. */
    @Test
    public void closeCancelsAndTheRuleCanHoldTheDialog() {
        Welvaren.getInstance().storePraiseGuide(activity, listener);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(answers.isEmpty());

        LoginManager.isLoggingOut = true;
        Welvaren.getInstance().storePraiseGuide(activity, listener);
        PraiseDialog.closeButton.performClick();
        idle();
        assertFalse(PraiseDialog.dialog.isShowing());
        assertEquals("[2 user cancel]", answers.toString());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
