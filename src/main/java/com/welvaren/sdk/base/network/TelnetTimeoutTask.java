/*
 * Timer task that ends a telnet check which has not finished within the scheduled delay: it
 * reports "0" to the checker's callback.
 */
package com.welvaren.sdk.base.network;

import java.util.TimerTask;

class TelnetTimeoutTask extends TimerTask {
    final TelnetCheckTask owner;

    TelnetTimeoutTask(TelnetCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Requires the checker's timer to be non-null; TelnetCheckTask clears it only after
        // cancelling, which stops this task from running.
        owner.owner.timeoutTimer.cancel();
        if (owner.owner.callback != null) {
            owner.owner.callback.onResult("0", "", "");
        }
        try {
            if (owner.owner.socket != null) {
                // Clears the checker's client reference.
                owner.owner.socket = null;
            }
        } catch (Exception e) {
        }
    }
}
