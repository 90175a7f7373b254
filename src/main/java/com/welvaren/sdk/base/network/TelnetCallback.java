/*
 * Turns the telnet checker's result into a handler message and records it in ToolConfig.
 */
package com.welvaren.sdk.base.network;

import android.os.Message;

class TelnetCallback implements ResultCallback {
    final TelnetCheckRunnable owner;

    TelnetCallback(TelnetCheckRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String output, String unused1, String unused2) {
        Message message = new Message();
        // Only "1", a successful connection, gives what 0; "0" from a refusal or the timeout gives
        // what 1.
        if ("1".equals(output)) {
            message.what = 0;
        } else {
            message.what = 1;
        }
        if (owner.owner.handler != null) {
            owner.owner.handler.sendMessage(message);
        }
        // These shared flags let the other branch of the flow see that telnet has finished.
        ToolConfig.telnetResult = output;
        ToolConfig.telnetDone = true;
        // Run the next step only once
        if (ToolConfig.googleChecked && !ToolConfig.flowStarted) {
            owner.owner.startTelnet(owner.port);
            ToolConfig.flowStarted = true;
        }
    }
}
