/*
 * Activity lifecycle callbacks that report each activity's resume and pause to the Adjust SDK and
 * only log the other lifecycle events through LogUtil2; they take effect once registered on the
 * Application.
 */
package com.welvaren.net;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.welvaren.net.util.LogUtil2;

/**
 * adjust 的 Activity 生命周期回调
 */
public class AdjustActivityLifecycleCallbacks  implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        LogUtil2.debugInfo( " adjust onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtil2.debugInfo(" adjust onActivityStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs on every activity resume and is paired with Adjust.onPause below, so Adjust sees
        // each switch between foreground and background.
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtil2.debugInfo(" adjust onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        LogUtil2.debugInfo(" adjust onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil2.debugInfo(" adjust onActivityDestroyed");
    }
}
