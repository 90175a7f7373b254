/*
 * Stores the result of pinging ToolConfig.googleHost in ToolConfig and marks that ping done.
 */
package com.welvaren.sdk.base.network;

class PingGoogleCallback implements ResultCallback {
    final PingGoogleRunnable owner;

    PingGoogleCallback(PingGoogleRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String output, String loss, String avg) {
        ToolConfig.googlePingOutput = output;
        ToolConfig.googlePingLoss = loss;
        ToolConfig.googlePingAvg = avg;
        ToolConfig.googleDone = true;
        // Whichever of the two ping callbacks finishes second calls startPing; pingFlowStarted
        // keeps that to a single call.
        if (ToolConfig.pingDone && !ToolConfig.pingFlowStarted) {
            owner.owner.startPing();
            ToolConfig.pingFlowStarted = true;
        }
    }
}
