package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * FN闪屏: 游戏带有drawable "fnsdk_splash"时全屏显示一下, 没有则不显示
 */
public class SsjjFNSplashManager {
    private static final String SPLASH_NAME = "fnsdk_splash";
    private static final long SPLASH_TIME = 2000L;

    public static void showSplash(Activity activity) {
        int resId = activity.getResources().getIdentifier(SPLASH_NAME, "drawable", activity.getPackageName());
        if (resId == 0) {
            LogUtil.i("no fnsdk splash");
            return;
        }
        ImageView image = new ImageView(activity);
        image.setImageResource(resId);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(image);
        dialog.setCancelable(false);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, SPLASH_TIME);
    }
}
