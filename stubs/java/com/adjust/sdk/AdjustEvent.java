/*
 * Stand-in for the Adjust SDK's event (attribution service; AAR only). Nothing reads an event back,
 * so it keeps nothing.
 */
package com.adjust.sdk;

public class AdjustEvent {

    public AdjustEvent(String eventToken) {
    }

    public void addCallbackParameter(String key, String value) {
    }

    public void setRevenue(double revenue, String currency) {
    }
}
