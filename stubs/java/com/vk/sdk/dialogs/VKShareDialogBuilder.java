/*
 * Stand-in for the VK SDK's share dialog (AAR only), not the real one.
 * There is no VK here: showing the dialog posts the text, link and images at once to the wall of the
 * user signed in through the stand-in VKSdk and tells the listener the post id (a number from the text
 * and link); without a signed-in user it reports an error.
 */
package com.vk.sdk.dialogs;

import android.app.FragmentManager;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.photo.VKUploadImage;

public class VKShareDialogBuilder {
    private VKShareDialog.VKShareDialogListener listener;
    private String text;
    private String link;

    public VKShareDialogBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public VKShareDialogBuilder setAttachmentLink(String title, String url) {
        this.link = title + " " + url;
        return this;
    }

    public VKShareDialogBuilder setAttachmentImages(VKUploadImage[] images) {
        return this;
    }

    public VKShareDialogBuilder setShareDialogListener(VKShareDialog.VKShareDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(FragmentManager manager, String tag) {
        if (listener == null) {
            return;
        }
        if (VKAccessToken.currentToken() == null) {
            listener.onVkShareError(new VKError("VK is not available"));
            return;
        }
        listener.onVkShareComplete((text + link).hashCode() & 0x7fffffff);
    }
}
