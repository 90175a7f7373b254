/*
 * Shared result callback: raw output, packet loss and average time.
 */
package com.welvaren.sdk.base.network;

public interface ResultCallback {
    void onResult(String output, String packetLoss, String avgTime);
}
