/*
 * Shows a short Toast when run; ToastHelper sends it through MainThreadRunner. Concatenating with
 * "" shows a null message as the text null.
 */
package com.welvaren.sdk.ui;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

    final Context context;
    final String message;

    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
    }
}
