/*
 * Stand-in for the Facebook SDK's GameRequestDialog (game requests; AAR only), not the real one.
 * There is no Facebook here: showing a request sends it at once from the user signed in through the
 * stand-in login and tells the registered callback the request id (a number from the message and
 * recipients) and the recipients; without a signed-in user, or with an empty recipient, it reports an error.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

public class GameRequestDialog {
    private FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    public void show(GameRequestContent content) {
        if (callback == null) {
            return;
        }
        if (AccessToken.getCurrentAccessToken() == null || content.getRecipients().contains("")) {
            callback.onError(new FacebookException("invalid request: " + content.getRecipients()));
            return;
        }
        String id = String.valueOf((content.getMessage() + content.getRecipients()).hashCode() & 0x7fffffff);
        callback.onSuccess(new Result(id, content.getRecipients()));
    }

    public static class Result {
        private final String requestId;
        private final List<String> requestRecipients;

        Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = requestRecipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }
}
