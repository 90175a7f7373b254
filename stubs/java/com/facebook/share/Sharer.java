/*
 * Stand-in for the Facebook SDK's Sharer (share service; AAR only), not the real one.
 */
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
