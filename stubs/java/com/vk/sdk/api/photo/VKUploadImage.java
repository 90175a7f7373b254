/*
 * Stand-in for the VK SDK's VKUploadImage (AAR only), not the real one.
 */
package com.vk.sdk.api.photo;

import android.graphics.Bitmap;

public class VKUploadImage {
    public VKUploadImage(Bitmap image, VKImageParameters parameters) {
    }
}
