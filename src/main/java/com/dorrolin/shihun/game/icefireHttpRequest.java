/*
 * Fetches a JSON document with HTTP GET on a new background thread, then queues the parsed object
 * onto the game thread, where OnRequestResult routes it by key. Only the "maintain" key is acted
 * on. For that key it reads packageType from the update properties, then forwards the response's
 * "code" and the string stored under that packageType field to GameJNILib.OnHttpRequest.
 * AsynPostHttpRequest sends nothing and returns a new empty JSONObject.
 */
package com.dorrolin.shihun.game;

import android.util.Log;

import com.dorrolin.shihun.update.UpdateEngineActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class icefireHttpRequest {
    /**
     * Returns immediately. A bad URL, a network error or a body that is not a JSON object is only
     * printed, so OnRequestResult is never called for that request.
     */
    public static void AsynGetHttpRequest( final String key, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    URL l_url = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) l_url.openConnection();
                    // 5 * 1000 ms gives a 5-second connect timeout.
                    conn.setConnectTimeout(5 * 1000);
                    conn.setRequestMethod("GET");
                    InputStream instream = conn.getInputStream();
                    byte[] data = new byte[1024];
                    int len = 0;
                    while ((len = instream.read(data)) != -1) {
                        outStream.write(data, 0, len);
                    }
                    instream.close();
                    // Decodes with the platform default charset, which is UTF-8 on Android.
                    String msg = new String(outStream.toByteArray());
                    final JSONObject json = new JSONObject(msg);
                    // Parsing stays on the worker thread; only the callback is queued, so
                    // OnRequestResult runs on the game thread.
                    GameApp.mView.gameThreadQueueEvent(new Runnable() {
                        @Override
                        public void run() {
                            OnRequestResult(key, json);
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static JSONObject AsynPostHttpRequest(String key,String url,String postData) {
        JSONObject json = new JSONObject();
        return json;
    }

    public static void OnRequestResult(String key, JSONObject json) {
        // Any other key is ignored.
        if (key.equals("maintain")) {
            try {
                Properties property = UpdateEngineActivity.getmProperties();
                // Without the update properties there is no packageType to pick a field with, so
                // nothing is forwarded.
                if (property == null) {
                    Log.e("bxzw","");
                    return;
                }

                String packageType =  property.getProperty("packageType");
                if (packageType != null) {
                    // If "code" or the packageType field is missing, getInt or getString throws
                    // JSONException, which is caught below, and native code is not called.
                    GameJNILib.OnHttpRequest("maintain",json.getInt("code"), json.getString(packageType));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
