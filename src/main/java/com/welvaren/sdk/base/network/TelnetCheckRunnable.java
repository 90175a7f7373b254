/*
 * Runs a TelnetChecker against ToolConfig.host on the given port and reports through
 * TelnetCallback, keeping the port for the next step.
 */
package com.welvaren.sdk.base.network;

class TelnetCheckRunnable implements Runnable {
    final NetworkDiagnostic owner;
    final int port;

    TelnetCheckRunnable(NetworkDiagnostic owner, int port) {
        this.owner = owner;
        this.port = port;
    }

    @Override
    public void run() {
        TelnetChecker checker = new TelnetChecker();
        checker.check(ToolConfig.host, port, new TelnetCallback(this));
    }
}
