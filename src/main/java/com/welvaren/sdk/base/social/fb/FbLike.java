package com.welvaren.sdk.base.social.fb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.sdk.base.ui.LoginWebDialog;

public class FbLike {
    private static String DEFAULT_FB_LIKE_WEBVIEW_TITILE = "Facebook點讚";

    /**
     * A null activity makes this overload do nothing.
     */
    public static void showFbLikeView(Activity activity, String page_id, String likeUrl) {
        if (activity != null) {
            showFbLikeView(activity, page_id, likeUrl, DEFAULT_FB_LIKE_WEBVIEW_TITILE);
        }
    }

    public static void showFbLikeView(Activity activity, String page_id,
                                      String likeUrl,
                                      String webViewTitle) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + page_id)));
        } catch (Exception e) {
            // Facebook app not available: fall back to the web page
            new LoginWebDialog(activity, likeUrl, null).show("FBLikeDoc",
                    StringResources.getString(StringUtil.isEmpty(webViewTitle) ? DEFAULT_FB_LIKE_WEBVIEW_TITILE : webViewTitle));
        }
    }
}
