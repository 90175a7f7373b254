/*
 * Stand-in for com.loopj.wanmei.android.http.AsyncHttpResponseHandler (vendor copy of loopj
 * android-async-http): the base of the response handlers. It runs one GET on the calling pool
 * thread and hands the outcome to the main looper. A status outside 2xx is a failure.
 */
package com.loopj.wanmei.android.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class AsyncHttpResponseHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    // Called on a pool thread by AsyncHttpClient.
    void sendRequest(String url, Map<String, String> headers, int timeout) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            int statusCode = conn.getResponseCode();
            if (statusCode < 200 || statusCode >= 300) {
                throw new IOException("HTTP " + statusCode + " " + conn.getResponseMessage() + " for " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                sendResponseMessage(statusCode, in, conn.getContentLength());
            } finally {
                in.close();
            }
        } catch (Throwable e) {
            sendFailureMessage(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // Reads the body on the pool thread; the base drops it and reports success.
    protected void sendResponseMessage(int statusCode, InputStream body, int contentLength) throws IOException {
        byte[] buffer = new byte[4096];
        while (body.read(buffer) > 0) {
        }
        sendSuccessMessage(statusCode);
    }

    protected void sendSuccessMessage(final int statusCode) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                onSuccess(statusCode);
            }
        });
    }

    protected void sendFailureMessage(final Throwable error) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                onFailure(error);
            }
        });
    }

    protected void postToMain(Runnable r) {
        handler.post(r);
    }

    public void onSuccess(int statusCode) {
    }

    public void onFailure(Throwable error) {
    }
}
