/*
 * Stand-in for the VK SDK's share dialog (AAR only), not the real one.
 * There is no VK here: showing the dialog reports an error to the listener.
 */
package com.vk.sdk.dialogs;

import android.app.FragmentManager;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.photo.VKUploadImage;

public class VKShareDialogBuilder {
    private VKShareDialog.VKShareDialogListener listener;

    public VKShareDialogBuilder setText(String text) {
        return this;
    }

    public VKShareDialogBuilder setAttachmentLink(String title, String url) {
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
        if (listener != null) {
            listener.onVkShareError(new VKError("VK is not available"));
        }
    }
}
