/*
 * Stand-in for com.loopj.wanmei.android.http.BinaryHttpResponseHandler (vendor copy of loopj
 * android-async-http, changed by its vendor to save into a file). It writes the body to dir + key
 * (making the parent directories), reports each chunk written as onNotifySize(bytes in that chunk, key),
 * then onSuccess(statusCode, key); any error (including a status outside 2xx) gives onFailure(error, key).
 * All callbacks run on the main looper.
 */
package com.loopj.wanmei.android.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BinaryHttpResponseHandler extends AsyncHttpResponseHandler {
    private final String mKey;
    private final String mDir;

    public BinaryHttpResponseHandler(String key, String dir) {
        mKey = key;
        mDir = dir;
    }

    @Override
    protected void sendResponseMessage(int statusCode, InputStream body, int contentLength) throws IOException {
        File file = new File(mDir + mKey);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[1024 * 40];
            int length;
            while ((length = body.read(buffer)) > 0) {
                out.write(buffer, 0, length);
                final int size = length;
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        onNotifySize(size, mKey);
                    }
                });
            }
        } finally {
            out.close();
        }
        sendSuccessMessage(statusCode);
    }

    @Override
    public void onSuccess(int statusCode) {
        onSuccess(statusCode, mKey);
    }

    @Override
    public void onFailure(Throwable error) {
        onFailure(error, mKey);
    }

    public void onSuccess(int statusCode, String key) {
    }

    public void onFailure(Throwable error, String key) {
    }

    public void onNotifySize(int size, String key) {
    }
}
