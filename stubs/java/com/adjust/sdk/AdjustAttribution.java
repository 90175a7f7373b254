/*
 * Stand-in for the Adjust SDK's attribution data (attribution service; AAR only).
 */
package com.adjust.sdk;

public class AdjustAttribution {

    public String trackerToken;
    public String trackerName;
    public String network;
    public String clickLabel;
    public String adid;
}
