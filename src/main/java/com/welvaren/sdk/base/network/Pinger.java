/*
 * Runs the system ping command for one host and parses its text output. It cuts the source address
 * from reply lines, takes the average round-trip time from the summary line and the packet-loss
 * text from the statistics line. ping starts a PingTask so the command runs in the background and
 * the callback gets the results.
 */
package com.welvaren.sdk.base.network;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Pinger {

	/**
	 * Set by ping and cleared by PingTask after it delivers the result.
	 */
	PingTask task;

	ResultCallback callback;

	/**
	 * Filled by runPing; stays at the previous value when parsing fails, since it is not reset
	 * between calls.
	 */
	String packetLoss = "";

	String avgTime = "";

	/**
	 * Returns an empty string without running anything for a null, blank or dash-prefixed host.
	 * Runs ping with 10 packets and a 100-second deadline, and waits for it to exit before reading
	 * the output.
	 */
	final String runPing(String target) {
		String result = "";
		try {
			String host = target == null ? "" : target.trim();
			if (host.length() == 0 || host.startsWith("-")) {
				return result;
			}
			Process p = Runtime.getRuntime().exec(new String[] {"ping", "-c", "10", "-w", "100", host});
			p.waitFor();
			InputStream input = p.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = in.readLine()) != null) {
				try {
					// drop the "from <address>" part of reply lines
					if (line.contains("from") && line.contains(":")) {
						int st = line.indexOf("from");
						int ed = line.indexOf(":");
						line = line.substring(0, st) + line.substring(ed, line.length());
					}
					// For "rtt min/avg/max/mdev = 1.0/2.5/4.0/0.5 ms", the text from "=" up to
					// "ms" splits into "= 1.0", "2.5", "4.0", "0.5 ", so avgTime is "2.5".
					if(line.contains("min/avg/max/mdev")){
						int st = line.indexOf("=");
						int ed = line.indexOf("ms");
						String [] avg = line.substring(st, ed).split("/");
						avgTime = avg[1];
					}
				} catch (Exception e) {

				}
				buffer.append(line + "\n");
			}
			result = buffer.toString();
			try {
				// The +10 skips "received, "; "10 received, 0% packet loss" gives "0% ". A failed
				// substring is caught and the output is still returned.
				int indexStart = result.indexOf("received") + 10;
				int indexEnd = result.indexOf("packet loss");
				packetLoss = result.substring(indexStart, indexEnd);
				return result;
			} catch (Exception e) {
				return result;
			}
		} catch (Exception e) {
			// Any failure starting or reading the process yields an empty result.
			result = "";
		}
		return result;
	}

	/**
	 * Each call creates a new task, replacing any earlier one held in task, and overwrites the
	 * callback.
	 */
	public void ping(String target, ResultCallback callback) {
		this.callback = callback;
		this.task = new PingTask(this);
		this.task.execute(new String[]{target});
	}
}
