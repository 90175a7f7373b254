/*
 * Reports landscape orientation from a Context's current configuration, treating a null Context as
 * landscape.
 */
package com.welvaren.sdk.log2;

import android.content.Context;
import android.content.res.Configuration;

public class OrientationUtils {
    public static boolean isLandscape(Context ctx) {
        return ctx == null || ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
