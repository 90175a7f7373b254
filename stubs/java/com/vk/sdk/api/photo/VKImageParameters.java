/*
 * Stand-in for the VK SDK's VKImageParameters (AAR only), not the real one.
 */
package com.vk.sdk.api.photo;

public class VKImageParameters {
    public static VKImageParameters pngImage() {
        return new VKImageParameters();
    }
}
