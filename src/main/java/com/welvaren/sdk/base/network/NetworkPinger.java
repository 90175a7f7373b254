/*
 * Holds shared static state for a hop-by-hop ping run toward one host. startPing resets that state
 * and launches a PingTask2. Each task parses ping output with the helpers here, appends a
 * PingResult to results, and calls showResult, which posts a line to the handler. The final task
 * calls reportSummary, which posts the whole report and calls the listener. The constructor writes
 * the static fields, so the most recent instance's handler and listener receive every message.
 */
package com.welvaren.sdk.base.network;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class NetworkPinger {
	 /**
	  * Despite its name, holds the target address parsed from the PING header on the first hop.
	  * Results whose ip equals it are treated as the destination.
	  */
	 public static String lossRate;
	 private String label ="";
	 /**
	  * Milliseconds from starting ping to its first reply line, stored as text by
	  * PingTask2.runPing.
	  */
	 static String roundTripMs;
	 /**
	  * Hop limit passed to ping -t. It starts at 1 and PingTask2 raises it between hops.
	  */
	 static int ttl = 1;
	 static List<PingResult> results;
	 static Handler handler;
	 static PingTask2 currentTask;
	 private static TextView resultView;
	 private static LoadingView dialog;
	 private static String lossText = "";
	 private static String avgTimeText = "";
	 private static ResultCallback listener;
	 private static String targetHost = "";
	 
	 public NetworkPinger(TextView resultView, LoadingView dialog, Handler handler, ResultCallback listener){
		 this.resultView = resultView;
		 this.dialog = dialog;
		 this.handler = handler;
		 this.listener = listener;
	 }
	 
	 static void showResult(PingResult result){
		 // Nothing is posted when the target equals ToolConfig.googleHost. The destination line
		 // includes the loss and picks its color by loss: under 10 the first color, under 30 the
		 // second, otherwise the third. For example, a loss of " 12" gives the second. Hop lines
		 // send color 0.
		 if(ToolConfig.googleHost.equals(targetHost)) return;
		 Message msg = new Message();
		 if(lossRate.equals(result.getIp())){
			 String report = "ip:"+result.getIp()+"\n  loss:"+result.getLoss()+"%  avg time:"+Float.parseFloat(result.getAvgTime())+"\n";
			 int color;
			 if(Double.parseDouble(result.getLoss()) < 10){
				 color = 0xff009f3c;
			 }else if(Double.parseDouble(result.getLoss()) < 30){
				 color = 0xfff29041;
			 }else{
				 color = 0xffff0000;
			 }
			 msg.what = 6;
			 msg.arg1 = color;
			 msg.obj = report;
			if(handler != null)
				 handler.sendMessage(msg);
		 }else{
			 String report = "ip:"+result.getIp()+"  avg time:  "+Float.parseFloat(result.getAvgTime())+"\n";
			 msg.what = 6;
			 msg.arg1 = 0;
			 msg.obj = report;
			 if(handler != null)
				 handler.sendMessage(msg);
		 }
	 }
	 

	 /**
	  * For "From hop1: icmp_seq=1 Time to live exceeded\n", the text after "From " is cut at the
	  * newline and then at ':', giving "hop1". "From name (addr)" gives the text inside the
	  * parentheses. Output with neither "From" nor '(' gives "".
	  */
	 static String parseSource(String input) {
	 	String source="";
	 	if (input.contains("From")){
	 		input = input.substring(input.indexOf("From")+5);
	 		if (input.contains("(")){
		 		source= input.substring(input.indexOf("(")+1, input.indexOf(")"));
	 		}else{
		 		input = input.substring(0, input.indexOf("\n"));
		 		if (input.contains(":")){
		 			input = input.substring(0, input.indexOf(":"));
		 		}else{
			 		input = input.substring(0, input.indexOf(" "));
		 		}
		 		source = input;
	 		}
	 	}else if (input.contains("(")){
	 		source = input.substring(input.indexOf("(")+1, input.indexOf(")"));
	 	}
	 	return source;
	 }

	 /**
	  * Returns the text inside the first pair of parentheses, so "PING name (addr) 56(84)" gives
	  * "addr". Output without "PING" gives "".
	  */
	 static String parsePingHost(String input) {
		 if (input.contains("PING")){
		 	input = input.substring(input.indexOf("(")+1, input.indexOf(")"));
		 }else{
			 input = "";
		 }
		 return input;
	 }
	 
	 /**
	  * "... ttl=57 time=12.3 ms" gives "12.3". Output without "time=" gives "".
	  */
	 static String parseTime(String input) {
		 String answer ="";
		 if (input.contains("time=")) {
			 input = input.substring(input.indexOf("time=")+5);
			 answer =input.substring(0, input.indexOf(" "));
		 }
		return answer;
	}
	 
	 static void reportSummary(){
		 String report = "";
		 String reportTmp = "";
		 // Hop lines are joined in result order and the destination line is appended last.
		 // lossText and avgTimeText come from the destination entry and keep their earlier values
		 // if no entry matches.
		 int count = results.size();
		 for(int j =0; j < count; j++){
			 if(lossRate.equals(results.get(j).getIp())){
				 reportTmp = "ip:"+results.get(j).getIp()+"\n  loss:"+results.get(j).getLoss()+"%  avg time:"+Float.parseFloat(results.get(j).getAvgTime())+"\n";
				 lossText = results.get(j).getLoss()+"%";
				 avgTimeText = Float.parseFloat(results.get(j).getAvgTime()) + "";
			 }else{
				 report += "ip:"+results.get(j).getIp()+"  avg time:  "+Float.parseFloat(results.get(j).getAvgTime())+"\n";
			 }
		 }
		 Message msg = new Message();
		 msg.what = 8;
		 msg.obj = report+reportTmp;
		 if(handler != null)
			 handler.sendMessage(msg);
		 
		 if(listener != null){
			 listener.onResult(report+reportTmp, lossText, avgTimeText);
		 }
	 }
	 
	 static String parseReceived(String input){
		String answer ="";
		if(input.contains("received")){
			// Skips "received," and stops two characters before "packet", so "3 received, 0%
			// packet loss" gives " 0". The leading space is accepted by Double.parseDouble.
			input = input.substring(input.indexOf("received")+9);
			answer = input.substring(0,input.indexOf("packet")-2);
		}
		return answer;
	 }

	 @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	 public void startPing(int times, String host){
		// times becomes the largest ttl tried. A running first task is cancelled and results is
		// reset before the new task starts; on API 11 and later it runs on the thread pool instead
		// of the serial executor.
		lossRate = "";
		ttl = 1;
		targetHost = host;
		if(currentTask != null){
			currentTask.cancel(true);
			currentTask = null;
		}
		results = new ArrayList<PingResult>();
 		currentTask = new PingTask2(times, host);
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
			currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else{
			currentTask.execute();
		}
	 }
}
