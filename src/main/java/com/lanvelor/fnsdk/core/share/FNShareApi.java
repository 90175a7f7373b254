package com.lanvelor.fnsdk.core.share;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.List;

/**
 * 分享插件接口, 由各分享插件实现(如 com.lanvelor.fnsdk.share.vk.FNShareImpl)
 */
public interface FNShareApi {
    boolean isSurport(String to);

    List<String> getSurportList();

    Bitmap getIcon(String to);

    String getName(String to);

    void init(Activity context);

    void release(Activity context);

    void share(Activity activity, String to, FNShareItem item, FNShareListener listener);

    boolean checkShare(String to);
}
