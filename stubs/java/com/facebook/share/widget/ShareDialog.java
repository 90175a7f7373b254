/*
 * Stand-in for the Facebook SDK's ShareDialog (share service; AAR only), not the real one.
 * There is no Facebook here: showing content posts it at once for the user signed in through the
 * stand-in login and tells the registered callback the post id ("<user id>_<number from the content>");
 * without a signed-in user it reports an error.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content) {
        if (callback == null) {
            return;
        }
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            callback.onError(new FacebookException("Facebook is not available"));
            return;
        }
        Object sent = content instanceof ShareLinkContent ? ((ShareLinkContent) content).getContentUrl()
                : ((SharePhotoContent) content).getPhotos().get(0).getBitmap();
        callback.onSuccess(new Sharer.Result(token.getUserId() + "_" + (String.valueOf(sent).hashCode() & 0x7fffffff)));
    }
}
