/*
 * Stand-in for the Adjust SDK's event (attribution service; AAR only): keeps the event token, callback
 * parameters and revenue for the stand-in Adjust to log.
 */
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    private final String eventToken;
    private final Map<String, String> callbackParameters = new LinkedHashMap<String, String>();
    private String revenue = "";

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue + " " + currency;
    }

    @Override
    public String toString() {
        return eventToken + " " + callbackParameters + (revenue.length() > 0 ? " " + revenue : "");
    }
}
