package com.lanvelor.fnsdk.core.util.cutout;

import android.app.Activity;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cutout adapter's question, adaptation and undo, with a vendor part that knows its notch. */
@RunWith(RobolectricTestRunner.class)
public class CutoutAdapterTest {

    private final List<String> calls = new ArrayList<>();

    private final AbsFNCutoutAdapter vendor = new AbsFNCutoutAdapter() {
        @Override
        public boolean hasCutout(Activity activity) {
            return true;
        }

        @Override
        public int[] getCutoutSize(Activity activity) {
            return new int[] {200, 80};
        }

        @Override
        public void adaptCutout(Activity activity) {
            calls.add("adapt");
        }
    };

    /** Asked before the window is attached: the answer waits for the attach, then comes from the vendor part. */
    @Test
    public void askedBeforeAttachAnswersOnAttach() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        vendor.superHasCutout(controller.get(), (code, msg, data) -> calls.add("hasCutout " + code));
        assertTrue(calls.isEmpty());

        controller.start().resume().visible();
        assertEquals("[hasCutout 0]", calls.toString());
        assertEquals(200, vendor.superGetCutoutSize(controller.get())[0]);
    }

    @Test
    public void adaptAndUndoRunOnTheUiThread() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);

        vendor.superAdaptCutout(activity);
        vendor.unAdapteCutout(activity, null, (code, msg, data) -> calls.add("unAdapt " + code));

        assertEquals("[adapt, unAdapt 0]", calls.toString());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }
}
