/*
 * Stand-in for the Adjust SDK (attribution service; AAR only). There is no Adjust service here:
 * it reports enabled (the SDK's default) and drops events and session pauses/resumes.
 */
package com.adjust.sdk;

public class Adjust {

    public static boolean isEnabled() {
        return true;
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
