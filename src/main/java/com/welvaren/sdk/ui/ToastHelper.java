package com.welvaren.sdk.ui;

import android.content.Context;

public class ToastHelper {


    /**
     * Show a regular Toast with the given text
     */
    public static void showToast(Context context, String message) {
        // Runs through MainThreadRunner so callers on any thread can show a toast.
        MainThreadRunner.runOnMainThread(context, new ToastRunnable(context, message));
    }

}
