/*
 * Runs a NetworkPinger to ToolConfig.googleHost using the screen's traceroute output, loading view
 * and handler. TracerouteGoogleCallback continues the flow.
 */
package com.welvaren.sdk.base.network;

class TracerouteGoogleRunnable implements Runnable {
    final NetworkDiagnostic owner;

    TracerouteGoogleRunnable(NetworkDiagnostic owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NetworkPinger pinger = new NetworkPinger(
                owner.tracerouteOutput, owner.loadingView, owner.handler,
                new TracerouteGoogleCallback(this));
        pinger.startPing(65, ToolConfig.googleHost);
    }
}
