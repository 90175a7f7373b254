package com.lanvelor.fnsdk.core.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 分享图标: 游戏带有drawable "fnsdk_share_<to>"(如 fnsdk_share_vk_moments)时返回它, 没有则为null
 */
public class ShareUtil {
    private static final String ICON_PREFIX = "fnsdk_share_";

    public static Bitmap getShareIcon(Activity activity, String to) {
        if (activity == null) {
            return null;
        }
        int resId = activity.getResources().getIdentifier(ICON_PREFIX + to, "drawable", activity.getPackageName());
        if (resId == 0) {
            return null;
        }
        return BitmapFactory.decodeResource(activity.getResources(), resId);
    }
}
