/*
 * Stand-in for com.huawei.halo.GameController.ControllerHelper, Huawei's game-controller SDK
 * (a device SDK that is not available here). It only remembers the activity it was given.
 */
package com.huawei.halo.GameController;

import android.app.Activity;

public class ControllerHelper {
    private static Activity sActivity;

    public static void init_controller(Activity activity) {
        sActivity = activity;
    }
}
