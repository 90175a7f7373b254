/*
 * Stores the traceroute to ToolConfig.googleHost in ToolConfig, then starts the traceroute to the
 * user's host, so the two run one after the other.
 */
package com.welvaren.sdk.base.network;

class TracerouteGoogleCallback implements ResultCallback {
    final TracerouteGoogleRunnable owner;

    TracerouteGoogleCallback(TracerouteGoogleRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String output, String loss, String avg) {
        ToolConfig.googleTracerouteOutput = output;
        ToolConfig.googleTracerouteLoss = loss;
        ToolConfig.googleTracerouteAvg = avg;
        owner.owner.startTraceroute();
    }
}
