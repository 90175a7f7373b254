/*
 * Stand-in for Google Play services' Tasks API listener (used by Firebase; AAR only).
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
