/*
 * Stand-in for the VK SDK's VKRequest (VK API; AAR only), not the real one.
 * There is no VK API here: every request ends in onError.
 */
package com.vk.sdk.api;

public class VKRequest {
    private final String method;

    public VKRequest(String method, VKParameters parameters) {
        this.method = method;
    }

    public void executeWithListener(VKRequestListener listener) {
        listener.onError(new VKError(method + ": VK is not available"));
    }

    public abstract static class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
        }

        public void onError(VKError error) {
        }
    }
}
