/*
 * Thread that runs a NetworkPinger to ToolConfig.host on the screen's traceroute views, reporting
 * through TracerouteCallback.
 */
package com.welvaren.sdk.base.network;

class TracerouteThread extends Thread {
    final NetworkDiagnostic owner;

    TracerouteThread(NetworkDiagnostic owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NetworkPinger pinger = new NetworkPinger(
                owner.tracerouteOutput, owner.loadingView, owner.handler,
                new TracerouteCallback(this));
        pinger.startPing(65, ToolConfig.host);
    }
}
