/*
 * Runs one ping at the current NetworkPinger.ttl on a background thread, records the hop in
 * NetworkPinger.results, and decides in onPostExecute whether to chain another task. Each new hop
 * raises ttl by one until the reply comes from the target address or ttl reaches maxTtl. If the
 * target is reached early, ttl jumps to maxTtl, the target entry is dropped and the ping repeats.
 * The run ends with NetworkPinger.reportSummary.
 */
package com.welvaren.sdk.base.network;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class PingTask2 extends AsyncTask<Void, Void, String> {

	private int maxTtl;
	private String host;
	
	@Override
	protected String doInBackground(Void... params) {
		 return pingOnce(params);
	}
	
	@Override
	protected void onPostExecute(String result){
		handleResult(result);
	}
	
	public PingTask2(int maxTtl, String host){
		this.maxTtl = maxTtl;
		this.host = host;
	}
	
	private String runPing(String url) throws IOException{
		String target = url == null ? "" : url.trim();
		// The host is rejected when it is empty, starts with '-' or contains whitespace, so ping
		// cannot read it as an option or split it into extra arguments.
		if (target.length() == 0 || target.startsWith("-") || target.matches(".*\\s.*")) {
			throw new IllegalArgumentException();
		}
		// Sends three echo requests with the hop limit taken from NetworkPinger.ttl.
		String[] command = {"ping", "-c", "3", "-t", String.valueOf(NetworkPinger.ttl), target};
		Process proc = Runtime.getRuntime().exec(command);
		long startTime = System.nanoTime();
		boolean replied = false;
		String answer="";
		BufferedReader reader=new BufferedReader(new InputStreamReader(proc.getInputStream()));
		String line = "";
		while((line = reader.readLine()) != null) {
			 answer += line + "\n";
			 // elapsed time until a hop or the target replied
			 if(!replied && (line.contains("From")|| line.contains("from"))){
				replied = true;
				long timeTaken= System.nanoTime() - startTime;
				// Only the first reply line is timed. If no line mentions "from", roundTripMs
				// keeps its earlier value.
				NetworkPinger.roundTripMs = ""+(int)((float)timeTaken/1000000f);
			 }
		}
		proc.destroy();
		if (answer.equals("")){
			throw new IllegalArgumentException();
		}else{
			// On the first hop the target address is taken from the PING header, and handleResult
			// later compares results against it.
			if (NetworkPinger.ttl == 1) NetworkPinger.lossRate = NetworkPinger.parsePingHost(answer);
			return answer;
		}
	}

	protected String pingOnce(Void... inputs){
		 Message msg =new Message();
		 String answer = "";
		 try {
			 try {
				 answer = runPing(host);
			} catch (IOException e) {
				e.printStackTrace();
				answer = "";
			}
			PingResult result;
			// When every packet is lost and no TTL-exceeded reply appears, the elapsed time is
			// used. At maxTtl the reported time= value is used instead, and other hops use the
			// elapsed time.
			if(answer.contains("100%") && !answer.contains("exceed")){
				result = new PingResult("",NetworkPinger.parseSource(answer),NetworkPinger.roundTripMs);
			}else{
				if(NetworkPinger.ttl == maxTtl){
					result = new PingResult("",NetworkPinger.parseSource(answer),NetworkPinger.parseTime(answer));
				}else{
					result = new PingResult("",NetworkPinger.parseSource(answer),NetworkPinger.roundTripMs);
				}
			}
			try {
				// When the reverse lookup succeeds, avgTime is overwritten with roundTripMs and
				// loss is filled from parseReceived. On UnknownHostException the earlier time
				// stays and loss stays null.
				result.setHostname(InetAddress.getByName(result.getIp()).getHostName());
				result.setAvgTime(NetworkPinger.roundTripMs);
				result.setLoss(NetworkPinger.parseReceived(answer));
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			NetworkPinger.results.add(result);
			NetworkPinger.showResult(result);
		} catch (Exception e) {
			// Any failure, including the IllegalArgumentException from runPing, posts code 7. If
			// runPing threw, answer is still "", so handleResult posts 7 again.
			msg.what = 7;
			if(NetworkPinger.handler != null)
				NetworkPinger.handler.sendMessage(msg);
			e.printStackTrace();
		}
		return answer;
	 }
	
	protected void handleResult(String answer){
		if(TextUtils.isEmpty(answer)){
			Message msg =new Message();
			msg.what = 7;
			if(NetworkPinger.handler != null)
				NetworkPinger.handler.sendMessage(msg);
		}else{
			// For example, with maxTtl 30 and the target reached at ttl 5, that entry is removed
			// and the ping reruns once at ttl 30.
			if(NetworkPinger.results.get(NetworkPinger.results.size()-1).getIp().equals(NetworkPinger.lossRate)){
				if(NetworkPinger.ttl < maxTtl){
					NetworkPinger.ttl = maxTtl;
					NetworkPinger.results.remove(NetworkPinger.results.size()-1);
					// Chained tasks use execute and are never stored in currentTask, so the cancel
					// in startPing reaches only the first task.
					new PingTask2(maxTtl, host).execute();
				}else{
					if(NetworkPinger.currentTask != null){
						NetworkPinger.currentTask = null;
					}
					NetworkPinger.reportSummary();
				}
			}else{
				if(NetworkPinger.ttl < maxTtl){
					NetworkPinger.ttl++;
					new PingTask2(maxTtl, host).execute();
				}else{
					if(NetworkPinger.currentTask != null){
						NetworkPinger.currentTask = null;
					}
					NetworkPinger.reportSummary();
				}
			}
			super.onPostExecute(answer);
		}
	}
}
