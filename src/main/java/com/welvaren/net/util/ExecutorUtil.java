/*
 * Runs submitted tasks one at a time, in order, on one shared background thread.
 */
package com.welvaren.net.util;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorUtil {
	private static ExecutorService executor= Executors.newSingleThreadExecutor();
	
	public static void shutdownExecutor()
	{
		if(executor != null && !executor.isShutdown())
		{
			Log.i("43_Common", "showDown executor");
			executor.shutdown();
		}
	}
	
	public static void execute(Runnable runnable)
	{
		// A null task, or any task after shutdown, is dropped silently instead of raising
		// RejectedExecutionException.
		if(runnable != null&& executor != null && !executor.isShutdown())
			executor.execute(runnable);
	}
}
