/*
 * Queues relative file keys and downloads them concurrently over HTTP into one destination
 * directory, with a separate path for single absolute URLs. Callers set the prefix and directory,
 * add keys, then start the batch. Per-file results are routed through UpdateEngineActivity. The
 * static success and failure counters, reset at each start, drive native notifications for each
 * file and for overall completion. The single-URL path uses its own pool and reports results
 * together with the caller's index.
 */
package com.dorrolin.shihun.update;

import android.util.Log;
import android.widget.Toast;

import com.dorrolin.shihun.game.FlurryManager;
import com.dorrolin.shihun.game.GameApp;
import com.dorrolin.shihun.game.NativeCrashManager;
import com.loopj.wanmei.android.http.AsyncHttpClient;
import com.loopj.wanmei.android.http.BinaryHttpResponseHandler;

import java.io.IOException;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class AsynFileDownloader {
	/**
	 * Keys queued by DownloadOneFileAsyn. StartDownload reads this list but does not empty it, so
	 * keys carry into later batches until Clear runs.
	 */
	static Vector<String> m_DownloadList = new Vector<String>();
	static int m_DownloadSucCnt = 0;
	static int m_DownloadFailCnt = 0;
	/**
	 * Snapshot of the queue size taken at StartDownload. It is compared against succeeded plus
	 * failed to detect the end of the batch.
	 */
	static int m_TotalCnt = 0;
	static String m_UrlPrefix;
	static String m_DestDir;
	/**
	 * Overwritten by each StartDownloadUrl call. The handlers report the index captured from their
	 * own call, not this field.
	 */
	static int m_Index = 0;
	
	/**
	 * Created lazily with ten threads and kept across batches until ShutDown. It is separate from
	 * m_DownLoadThreadPool, so each path can be shut down on its own.
	 */
	static ThreadPoolExecutor m_ThreadPool = null;
	static ThreadPoolExecutor m_DownLoadThreadPool = null;
	
	static void Clear()
	{
		m_DownloadList.clear();
	}
	
	static void ShutDown()
	{
		if (m_ThreadPool != null)
		{
			m_ThreadPool.shutdown();
			// Nulling the field lets the next start create a fresh pool, since a shut-down
			// executor rejects new tasks.
			m_ThreadPool = null;
		}
	}
	
	static void DownLoadShutDown()
	{
		if(m_DownLoadThreadPool!=null)
		{
			m_DownLoadThreadPool.shutdown();
			m_DownLoadThreadPool = null;
		}
	}
	
	static void InitUrlAndDestdir(String urlprefix,String dst)
	{
		m_UrlPrefix = urlprefix;
		m_DestDir = dst;
	}

	/**
	 * Only queues the key; nothing is fetched until StartDownload.
	 */
	static void DownloadOneFileAsyn(String urlkey)
	{
		m_DownloadList.add(urlkey);
	}
	// Counts one finished file; once every queued file has succeeded or failed,
	// the overall completion is reported to native code.
	static void OnDownloadSuc(String urlkey)
	{
		m_DownloadSucCnt++;
		Log.d("main",Thread.currentThread().getName()+" download success m_TotalCnt:"+m_TotalCnt+ urlkey + " cnt: "+ m_DownloadSucCnt);
		nativeNotifyDownFileSuc(urlkey);
		
		// Example: with 3 queued and 1 earlier failure, this second success makes 3 <= 2+1, so
		// completion fires. Because the fail count is 1, the failed variant is sent.
		if (m_TotalCnt <= m_DownloadSucCnt + m_DownloadFailCnt)
		{
			Log.d("main", "download completed ! cnt:  " + m_DownloadSucCnt+"failed: "+m_DownloadFailCnt);
			if (m_DownloadFailCnt > 0)
			{
				nativeNotifyCompletedFailed();
			}
			else
			{
				nativeNotifyCompleted();
			}
			
		}
	}

	static void OnDownloadFailed(String urlkey)
	{
		m_DownloadFailCnt++;
		Log.d("main", "download failed m_TotalCnt:"+m_TotalCnt+ urlkey + " cnt: "+  m_DownloadFailCnt);
		nativeNotifyDownFileFail(urlkey);
		
		// A batch whose last result is a failure always ends with the failed completion.
		if (m_TotalCnt <= m_DownloadSucCnt+ m_DownloadFailCnt)
		{
			Log.d("main", "download completed ! cnt:  " + m_DownloadSucCnt+"failed: "+m_DownloadFailCnt);
			nativeNotifyCompletedFailed();
		}
	}
	/**
	 * Forwards progress only; the counters are untouched.
	 */
	static void OnDownloadSizeChanged(int notifysize,String urlkey)
	{
		Log.d("main", "download OnDownloadSizeChanged  notifysize:"+notifysize+" "+urlkey);
		nativeNotifyDownSizeChanged(notifysize,urlkey);
	}
	static void StartDownload()
	{
		// With an empty queue the total is zero and no request is issued, so no completion
		// notification comes from this batch.
		m_DownloadFailCnt = 0;
		m_DownloadSucCnt = 0;
		m_TotalCnt = m_DownloadList.size();
		if (null == m_ThreadPool)
		{
			m_ThreadPool =(ThreadPoolExecutor ) Executors.newFixedThreadPool(10);
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Content-Type","application/octet-stream");
		client.setThreadPool(m_ThreadPool);
		for (String urlkey : m_DownloadList)
		{
			Log.d("main", "download file url :" + m_UrlPrefix + urlkey);
			// The full URL is the prefix plus the key. The key and directory go to the handler,
			// which passes the key back in each callback.
			client.get(m_UrlPrefix + urlkey,new BinaryHttpResponseHandler(urlkey,m_DestDir) {
			@Override
			public void onSuccess(int statusCode,String urlkey) {
				UpdateEngineActivity.NotifyDownloadSuc(urlkey);
			}
			@Override
			public void onNotifySize(int notifysize,String urlkey)
			{
				UpdateEngineActivity.NotifyDownloadSize(notifysize,urlkey);
			}
			@Override
			public void onFailure(Throwable error,String urlkey)
			{
				Class errorClass = error.getClass();
				// Exact class comparison means only a plain IOException, not a subclass, is
				// checked for the disk-full message.
				if (IOException.class == errorClass)
				{
					if ( error.toString().indexOf("No space left on device")!=-1)
					{
						String strTips;
						try {
							strTips = GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.no_space_tip"));
						} catch (Exception e) {
							e.printStackTrace();
							// Fallback text, used when the resource lookup throws.
							strTips = "\u701b\u6a3a\u504d\u7ecc\u6d2a\u68ff\u6d93\u5d88\u51bb\u951b\ufffd";
						}
						Toast.makeText(GameApp.getApp(),strTips,Toast.LENGTH_SHORT).show();
						FlurryManager.LogEvent("EVENT_NO_SPACE_LEFT_ON_DEVICE");
					}					
				}
				// Failures without a key are not forwarded, so they never reach the failure
				// notification.
				if (urlkey != null && urlkey != "") 
				{
					NativeCrashManager.SDXLLog("StartDownload onFailure error="+error.toString()+",urlkey = "+urlkey);
					UpdateEngineActivity.NotifyDownloadFailed(urlkey);
				}
			}
		});
		}
	}
	
	/**
	 * Each call builds a new client with its own timeout and shares the lazily created ten-thread
	 * pool.
	 */
	public static void StartDownloadUrl(String url,String dir,String fileName,int timeout,int index)
	{
		if(null == m_DownLoadThreadPool)
		{
			m_DownLoadThreadPool = (ThreadPoolExecutor)Executors.newFixedThreadPool(10);
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Content-Type","application/octet-stream");
		client.setThreadPool(m_DownLoadThreadPool);
		client.setTimeout(timeout);
		m_Index = index;
		// A slash is appended to dir before it is handed on.
		client.get(url, new BinaryHttpResponseHandler(fileName,dir+"/"){
			@Override
			public void onSuccess(int statusCode,String urlkey)
			{
				// index is the captured parameter, so overlapping calls each report their own
				// index.
				UpdateEngineActivity.NotifyUrlDownloadSuc(urlkey,index);
				
			}
			@Override
			public void onFailure(Throwable error,String urlkey)
			{
				Class errorClass = error.getClass();
				if(IOException.class == errorClass)
				{
					if(error.toString().indexOf("No space left on device") !=-1)
					{
						String strTips;
						try {
							strTips = GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.no_space_tip"));
						} catch (Exception e) {
							e.printStackTrace();
							strTips = "\u701b\u6a3a\u504d\u7ecc\u6d2a\u68ff\u6d93\u5d88\u51bb\u951b\ufffd";
						}
						// Same disk-full handling as the batch path, but no analytics event is
						// logged.
						Toast.makeText(GameApp.getApp(),strTips,Toast.LENGTH_SHORT).show();
					}
				}
				if(urlkey != null && urlkey !="")
				{
					NativeCrashManager.SDXLLog("StartDownloadUrl onFailure error="+error.toString()+",urlkey = "+urlkey);
					UpdateEngineActivity.NotifyUrlDownloadFailed(urlkey,index);
				}
			}
		});
		
	}
	
	
	/**
	 * Declared native; their bodies come from native code.
	 */
	static native void nativeNotifyDownFileSuc(String urlkey);
	static native void nativeNotifyDownFileFail(String urlkey);
	static native void nativeNotifyDownSizeChanged(int notifysize,String urlkey);
	static native void nativeNotifyCompleted();
	static native void nativeNotifyCompletedFailed();
}
