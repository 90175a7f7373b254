/*
 * Downloads files by URL into a save directory and reports each outcome back to native code on the
 * game thread. It uses one shared AsyncHttpClient running on a fixed pool of 10 threads, both
 * created on the first download. m_downloadFiles maps each file key to its save path from the
 * DownloadFile call until the success or failure handler removes it. The handlers use that path to
 * delete bad or partial files. A finished file of 200 bytes or fewer is deleted and reported as a
 * failure. initQiniu and UploadFile have empty bodies.
 */
package com.dorrolin.shihun.game;

import android.widget.Toast;

import com.loopj.wanmei.android.http.AsyncHttpClient;
import com.loopj.wanmei.android.http.BinaryHttpResponseHandler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class qiniumanager {
    static ThreadPoolExecutor m_QiniuThreadPool = null;
    static AsyncHttpClient m_httpClient = null;
    /**
     * Key to full save path for downloads in progress; a second download with the same key
     * overwrites the first entry.
     */
    static Map<String, String> m_downloadFiles = new HashMap<String, String>();
    public static void initQiniu(){

    }

    public static void UploadFile(final String path, final String key, final String secretid, final String secretkey, final String token, long bengintime, long expiretime){
       
    }


    public static void DownloadFile(final String strUrl, final String strSaveDir, final String strFileKey, final int nTimeout){

        // Recorded before the request starts so both handlers can find the file; e.g. strSaveDir
        // "cache" and key "a.bin" give "cache/a.bin".
        m_downloadFiles.put(strFileKey, strSaveDir + "/" + strFileKey);

        // init thread pool
        if (m_QiniuThreadPool == null) {
            // Created once and reused, so at most 10 downloads run at the same time.
            m_QiniuThreadPool = (ThreadPoolExecutor)Executors.newFixedThreadPool(10); //传入自定义线程池大小
        }

        // init httpclient
        if (m_httpClient == null) {
            m_httpClient = new AsyncHttpClient();
        }

        // set session
        m_httpClient.addHeader("Content-Type", "application/octet-stream");
        // Pool and timeout are reapplied to the shared client on every call, so the latest
        // nTimeout is the one in force for later requests.
        m_httpClient.setThreadPool(m_QiniuThreadPool); //设置自定义的线程池
        m_httpClient.setTimeout(nTimeout);      // 设置超时时间

        // The handler gets the key and the directory with a trailing slash, the same directory and
        // name used for the path stored in m_downloadFiles.
        m_httpClient.get(strUrl, new BinaryHttpResponseHandler(strFileKey, strSaveDir + "/") {
            @Override
            public void onSuccess(int statusCode, final String key) {
                if(null != m_downloadFiles.get(key)) {
                    String filename = m_downloadFiles.get(key).toString();
                    File file = new File(filename);
                    // A file of 200 bytes or fewer counts as failed. For example, a 150-byte file
                    // is deleted and dropped from the map, and OnQiniuDownloadFail gets the HTTP
                    // status code in place of a success callback.
                    if (file.exists() && file.length() <= 200) {
                        file.delete();
                        m_downloadFiles.remove(key);
                        GameApp.mView.gameThreadQueueEvent(new Runnable() {
                            @Override
                            public void run() {
                                GameJNILib.OnQiniuDownloadFail(key, statusCode);
                            }
                        });
                        return;
                    }

                }

                // Also reached when the key has no map entry; success is then reported with no
                // size check.
                m_downloadFiles.remove(key);
                GameApp.mView.gameThreadQueueEvent(new Runnable() {
                    @Override
                    public void run() {
                        GameJNILib.OnQiniuDownloadSeccess(key, statusCode);
                    }
                });
            }

            @Override
            public void onFailure(Throwable error, final String key) {
                // Compares exact classes, so only a plain IOException, not a subclass, is checked
                // for the out-of-space text.
                Class c = error.getClass();
                if (IOException.class == c) {
                    if (-1 != error.toString().indexOf("No space left on device")) {
                        String strTips = "";
                        try {
                            // If the resource lookup throws, the toast shows the literal
                            // "no_space_tip".
                            strTips = GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.no_space_tip"));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            strTips = "no_space_tip";
                        }

                        Toast.makeText(GameApp.getApp(), strTips , Toast.LENGTH_SHORT).show();
                    }
                }

                // Without a key there is no entry to clean up, and native code is not told of the
                // failure.
                if (key == null || key == "") {
                    return;
                }

                if(null != m_downloadFiles.get(key)) {
                    String filename = m_downloadFiles.get(key).toString();
                    File file = new File(filename);
                    // Removes whatever part of the file was written before the failure.
                    if (file.exists()) {
                        file.delete();

                    }
                }

                m_downloadFiles.remove(key);

                NativeCrashManager.SDXLLog("StartDownloadUrl onFailure error=" + error.toString()+",key = " + key);

                GameApp.mView.gameThreadQueueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // Passes error.hashCode() in the status slot, so native code gets an
                        // identity-based number on this path, not an HTTP status.
                        GameJNILib.OnQiniuDownloadFail(key,error.hashCode());
                    }
                });

            }
        });

    }
}
