package com.lanvelor.common.bgp.http;

import com.lanvelor.common.bgp.utils.Logger;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 线程池队列已满时, 在提交任务的线程中执行该任务; 线程池已关闭则丢弃.
 */
public class RejectedTaskHandler implements RejectedExecutionHandler {

	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		Logger.log("task rejected: " + r);
		if (!executor.isShutdown()) {
			r.run();
		}
	}
}
