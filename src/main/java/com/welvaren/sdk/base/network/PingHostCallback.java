/*
 * Handles the result of pinging the user's host: it hides the loading view, posts the output to
 * the screen's handler and saves it as the "ping" log. It then records the result in ToolConfig
 * for the combined flow.
 */
package com.welvaren.sdk.base.network;

import android.os.Message;

class PingHostCallback implements ResultCallback {
    final PingHostRunnable owner;

    PingHostCallback(PingHostRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String output, String loss, String avg) {
        // Dismissed but not cleared, so owner still holds the dismissed view.
        if (owner.owner.loadingView != null) {
            owner.owner.loadingView.dismiss();
        }
        Message message = new Message();
        // Message what 2 carries the ping output text to the handler.
        message.what = 2;
        message.obj = output;
        if (owner.owner.handler != null) {
            owner.owner.handler.sendMessage(message);
        }
        // Saved under "ping", the key that the show-log button later reads.
        owner.owner.saveLog("ping", output);

        ToolConfig.pingOutput = output;
        ToolConfig.pingLoss = loss;
        ToolConfig.pingAvg = avg;
        ToolConfig.pingDone = true;
        // Continue only once, after both ping results are in
        if (ToolConfig.googleDone && !ToolConfig.pingFlowStarted) {
            owner.owner.startPing();
            ToolConfig.pingFlowStarted = true;
        }
    }
}
