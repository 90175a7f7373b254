/*
 * Stand-in for com.loopj.wanmei.android.http.AsyncHttpClient, a vendor copy of the loopj
 * android-async-http library that no Maven repository serves.
 * Only the members the game calls (qiniumanager, AsynFileDownloader). Requests really go out
 * (HttpURLConnection) on the thread pool given; the handler reports back on the main looper.
 */
package com.loopj.wanmei.android.http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class AsyncHttpClient {
    private static final int DEFAULT_SOCKET_TIMEOUT = 10 * 1000;

    private final Map<String, String> clientHeaderMap = new HashMap<String, String>();
    private ExecutorService threadPool = Executors.newCachedThreadPool();
    private int timeout = DEFAULT_SOCKET_TIMEOUT;

    public void addHeader(String header, String value) {
        synchronized (clientHeaderMap) {
            clientHeaderMap.put(header, value);
        }
    }

    public void setThreadPool(ThreadPoolExecutor threadPool) {
        this.threadPool = threadPool;
    }

    /** Connect and read timeout in milliseconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void get(final String url, final AsyncHttpResponseHandler responseHandler) {
        final Map<String, String> headers;
        synchronized (clientHeaderMap) {
            headers = new HashMap<String, String>(clientHeaderMap);
        }
        final int requestTimeout = timeout;
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                responseHandler.sendRequest(url, headers, requestTimeout);
            }
        });
    }
}
