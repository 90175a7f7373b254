/*
 * Body of a telnet connectivity check: it opens a TelnetClient to the checker's host and port and
 * reports "1" on connection or "0" otherwise. A 10-second timer reports "0" if connect does not
 * return in time.
 */
package com.welvaren.sdk.base.network;

import android.os.Message;

import java.util.Timer;

import org.apache.commons.net.telnet.TelnetClient;

class TelnetCheckTask implements Runnable {
	final TelnetChecker owner;
	
    TelnetCheckTask(TelnetChecker owner) {
        this.owner = owner;
    }

	@Override
	public void run() {

		try {
			// Cancels any timer left from an earlier run of this reused task.
			if (owner.timeoutTimer != null) {
				owner.timeoutTimer.cancel();
				owner.timeoutTimer = null;
			}
			owner.socket = new TelnetClient();
			// The message field is static, so each run replaces the one shared by all checkers.
			TelnetChecker.message = new Message();
		} catch (Exception e) {
			return;
		}
		try {
			owner.timeoutTimer = new Timer();
			// Scheduled before connect so that a blocking connect is still answered after 10000
			// ms.
			owner.timeoutTimer.schedule(new TelnetTimeoutTask(this), 10000L);
			// If connect throws, the empty catch below swallows it, and the timer scheduled above
			// still reports "0" when it fires.
			owner.socket.connect(owner.host, owner.port);
			TelnetChecker.connected = owner.socket.isConnected();
			if (TelnetChecker.connected) {
				// The timer is cancelled before reporting so a success is not followed by a
				// timeout "0".
				if (owner.timeoutTimer != null) {
					owner.timeoutTimer.cancel();
					owner.timeoutTimer = null;
				}
				owner.socket.disconnect();
				if(owner.callback!=null){
					owner.callback.onResult("1", "", "");
				}
			} else {
				if(owner.callback!=null){
					owner.callback.onResult("0", "", "");
				}
				owner.socket.disconnect();
			}

		} catch (Exception e) {
			
		}
	}
}
