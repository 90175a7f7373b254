/*
 * Stand-in for android.support.v4.content.LocalBroadcastManager of the Android Support Library (support-v4),
 * which Maven Central does not serve in a version with the members called. The program only asks for the
 * per-process instance (GameApp.onCreate); it never registers or sends through it.
 */
package android.support.v4.content;

import android.content.Context;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager mInstance;

    private final Context mAppContext;

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return mInstance;
    }

    private LocalBroadcastManager(Context context) {
        mAppContext = context;
    }
}
