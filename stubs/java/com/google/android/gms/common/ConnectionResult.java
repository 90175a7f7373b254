/*
 * Stand-in for Google Play services' ConnectionResult (not on Maven Central), not the real class.
 * A result without a resolution: there is no Play services activity here that could resolve an error.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorCode == SERVICE_MISSING ? "Google Play services is missing" : null;
    }

    public boolean hasResolution() {
        return false;
    }

    /** Without a resolution there is nothing to start, as in the real class. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
