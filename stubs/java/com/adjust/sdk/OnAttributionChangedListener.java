/*
 * Stand-in for the Adjust SDK's attribution listener (attribution service; AAR only).
 */
package com.adjust.sdk;

public interface OnAttributionChangedListener {

    void onAttributionChanged(AdjustAttribution attribution);
}
