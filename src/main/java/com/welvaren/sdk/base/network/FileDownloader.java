/*
 * Lazily created singleton that downloads a URL to a fixed file on external storage through
 * HttpUtils and reports progress through DownloadCallback to the Handler passed to startDownload.
 * Starting a new download cancels the one held in downloadTask, and the callback clears that field
 * on cancel.
 */
package com.welvaren.sdk.base.network;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.HttpHandler;

import java.io.File;

public class FileDownloader {

	private static FileDownloader instance = null;

	/**
	 * Assigned only by startDownload, and DownloadCallback posts to it, so startDownload must run
	 * before download for messages to reach a handler.
	 */
	Handler handler;
	HttpHandler downloadTask = null;
	
	public synchronized static FileDownloader getInstance() {
		if (instance == null) {
			instance = new FileDownloader();
		}
		return instance;
	}

	/**
	 * Children are deleted before their directory because File.delete does not remove a non-empty
	 * directory. A path that is neither a file nor a directory is left untouched.
	 */
	void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isFile()){
			fileOrDirectory.delete();
			return;
		}else if (fileOrDirectory.isDirectory()){
			File[] listFiles = fileOrDirectory.listFiles();
			if(listFiles == null || listFiles.length == 0){
				fileOrDirectory.delete();
				return;
			}
			for (File child : listFiles){
				deleteRecursive(child);
			}
			fileOrDirectory.delete();
		}
	}
	
	public void startDownload(Context ctx, String url, Handler tHandler){
		handler = tHandler;
		try {download(url);} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void download(String url) {
		if (downloadTask != null) {
			downloadTask.cancel();
		}
		String clientPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String localSave = clientPath + "/test.tpl";
		url = url.contains("http") ? url : "http://"+url;
		HttpUtils httpHandler = new HttpUtils();
		// Cached responses expire after 1 ms.
		httpHandler.configCurrentHttpCacheExpiry(1L);
		downloadTask = httpHandler.download(url, localSave, true, false, new DownloadCallback(this,localSave));
	}
}
