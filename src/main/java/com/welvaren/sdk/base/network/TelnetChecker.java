/*
 * Holds the target, callback, client and timer for one telnet check and submits its single
 * TelnetCheckTask to NetCheckManager's shared executor.
 */
package com.welvaren.sdk.base.network;

import android.os.Message;

import java.util.Timer;

import org.apache.commons.net.telnet.TelnetClient;

public class TelnetChecker {

	TelnetClient socket;

	/**
	 * Static, so it reflects the most recent connection attempt by any checker.
	 */
	public static boolean connected = false;

	static Message message;

	ResultCallback callback;

	/**
	 * Created once with this checker, so every check call submits the same task object.
	 */
	Runnable task= new TelnetCheckTask(this);

	Timer timeoutTimer;

	String host;

	int port;


	public void check(String host, int port,ResultCallback callback) {
		this.host = host;
		this.port = port;
		this.callback = callback;
		// The fields set above must be in place before the task runs, since it reads them from
		// this checker.
		NetCheckManager.getInstance().execute(task);
	}
}
