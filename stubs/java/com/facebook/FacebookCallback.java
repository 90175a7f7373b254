/*
 * Stand-in for the Facebook SDK's FacebookCallback (AAR only), not the real one.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
