/*
 * Pings ToolConfig.host with a new Pinger and hands the result to PingHostCallback.
 */
package com.welvaren.sdk.base.network;

class PingHostRunnable implements Runnable {
    final NetworkDiagnostic owner;

    PingHostRunnable(NetworkDiagnostic owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Pinger pinger = new Pinger();
        pinger.ping(ToolConfig.host, new PingHostCallback(this));
    }
}
