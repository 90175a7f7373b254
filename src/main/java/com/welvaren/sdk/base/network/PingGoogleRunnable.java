/*
 * Pings ToolConfig.googleHost with a new Pinger; PingGoogleCallback receives the result and
 * reaches the diagnostic through owner.
 */
package com.welvaren.sdk.base.network;

class PingGoogleRunnable implements Runnable {
    final NetworkDiagnostic owner;

    PingGoogleRunnable(NetworkDiagnostic owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Pinger pinger = new Pinger();
        pinger.ping(ToolConfig.googleHost, new PingGoogleCallback(this));
    }
}
