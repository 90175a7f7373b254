/*
 * Final step of the traceroute flow: it records the host's traceroute in ToolConfig, saves it as
 * the "traceroute" log and starts the log upload.
 */
package com.welvaren.sdk.base.network;

class TracerouteCallback implements ResultCallback {
    final TracerouteThread owner;

    TracerouteCallback(TracerouteThread owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String output, String loss, String avg) {
        ToolConfig.tracerouteOutput = output;
        ToolConfig.tracerouteLoss = loss;
        ToolConfig.tracerouteAvg = avg;
        // The upload starts only after the log is saved, so it can include this result.
        owner.owner.saveLog("traceroute", output);
        owner.owner.startUploadLog();
    }
}
