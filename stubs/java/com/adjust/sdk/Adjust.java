/*
 * Stand-in for the Adjust SDK (attribution service; AAR only). There is no Adjust service here:
 * it reports enabled (the SDK's default), only writes events to the Android log (tag "Adjust") and drops
 * session pauses/resumes.
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {

    public static boolean isEnabled() {
        return true;
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", String.valueOf(event));
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
