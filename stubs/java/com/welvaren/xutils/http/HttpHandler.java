/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * http.HttpHandler: one request or download, run on a background thread through HttpURLConnection;
 * the callback's onStart/onLoading/onSuccess/onFailure are delivered on the main looper.
 * Status codes from 300 up and I/O errors go to onFailure(HttpException with the status or 0, message).
 */
package com.welvaren.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpHandler {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils-http");
            t.setDaemon(true);
            return t;
        }
    });

    private static final long LOADING_RATE_MS = 1000;

    private final RequestCallBack callback;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public HttpHandler(RequestCallBack callback) {
        this.callback = callback;
    }

    /** Cancels: the callback gets onCancelled() now and nothing after it. */
    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
        callback.onCancelled();
    }

    public HttpHandler send(final String method, final String url, final RequestParams params, final int timeoutMs, final String userAgent) {
        postStart();
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                doSend(method, url, params == null ? new RequestParams() : params, timeoutMs, userAgent);
            }
        });
        return this;
    }

    public HttpHandler download(final String url, final String target, final boolean autoResume, final boolean autoRename,
            final int timeoutMs, final String userAgent) {
        postStart();
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                doDownload(url, target, autoResume, autoRename, timeoutMs, userAgent);
            }
        });
        return this;
    }

    private void doSend(String method, String url, RequestParams params, int timeoutMs, String userAgent) {
        try {
            String query;
            String body = null;
            if ("GET".equals(method)) {
                List<String[]> all = new ArrayList<String[]>(params.queryParams);
                all.addAll(params.bodyParams);
                query = RequestParams.encode(all);
            } else {
                query = RequestParams.encode(params.queryParams);
                body = RequestParams.encode(params.bodyParams);
            }
            if (query.length() > 0) {
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection conn = open(url, method, params, timeoutMs, userAgent);
            if (body != null) {
                byte[] bytes = body.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int status = conn.getResponseCode();
            if (status >= 300) {
                String reason = conn.getResponseMessage();
                postFailure(new HttpException(status, reason), reason);
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            postSuccess(new HttpResponse(buf.toString(charset(conn.getContentType()))));
        } catch (IOException e) {
            postFailure(new HttpException(e), e.getMessage());
        } finally {
            HttpURLConnection conn = connection;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void doDownload(String url, String target, boolean autoResume, boolean autoRename,
            int timeoutMs, String userAgent) {
        try {
            File file = new File(target);
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            long existing = autoResume && file.exists() ? file.length() : 0;
            HttpURLConnection conn = open(url, "GET", null, timeoutMs, userAgent);
            if (existing > 0) {
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int status = conn.getResponseCode();
            if (status >= 300) {
                String reason = conn.getResponseMessage();
                postFailure(new HttpException(status, reason), reason);
                return;
            }
            boolean append = status == HttpURLConnection.HTTP_PARTIAL;
            long current = append ? existing : 0;
            long length = conn.getContentLengthLong();
            long total = length < 0 ? -1 : current + length;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] b = new byte[8192];
                int n;
                long last = System.currentTimeMillis();
                postLoading(total, current);
                while (!cancelled && (n = in.read(b)) > 0) {
                    out.write(b, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - last >= LOADING_RATE_MS) {
                        last = now;
                        postLoading(total, current);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (cancelled) {
                return;
            }
            postLoading(total, current);
            File result = file;
            if (autoRename) {
                String name = fileName(conn.getHeaderField("Content-Disposition"));
                if (name != null) {
                    File renamed = new File(dir, name);
                    if (!renamed.exists() && file.renameTo(renamed)) {
                        result = renamed;
                    }
                }
            }
            postSuccess(new HttpResponse(result));
        } catch (IOException e) {
            postFailure(new HttpException(e), e.getMessage());
        } finally {
            HttpURLConnection conn = connection;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private HttpURLConnection open(String url, String method, RequestParams params, int timeoutMs, String userAgent)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        connection = conn;
        conn.setConnectTimeout(timeoutMs);
        conn.setReadTimeout(timeoutMs);
        conn.setRequestMethod(method);
        conn.setUseCaches(false);
        if (userAgent != null) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
        if (params != null) {
            for (String[] h : params.headers) {
                conn.addRequestProperty(h[0], h[1]);
            }
        }
        return conn;
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            int at = contentType.toLowerCase().indexOf("charset=");
            if (at >= 0) {
                return contentType.substring(at + 8).replace("\"", "").split(";")[0].trim();
            }
        }
        return "UTF-8";
    }

    private static String fileName(String disposition) {
        if (disposition == null) {
            return null;
        }
        int at = disposition.indexOf("filename=");
        if (at < 0) {
            return null;
        }
        String name = disposition.substring(at + 9).split(";")[0].replace("\"", "").trim();
        return name.length() == 0 ? null : new File(name).getName();
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void postStart() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callback.onStart();
                }
            }
        });
    }

    private void postLoading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callback.onLoading(total, current, false);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void postSuccess(final ResponseInfo response) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callback.onSuccess(response);
                }
            }
        });
    }

    private void postFailure(final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callback.onFailure(error, msg);
                }
            }
        });
    }
}
