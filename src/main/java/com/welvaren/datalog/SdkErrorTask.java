/*
 * Background task that posts one error string to the log server's "sdk_error.php" through
 * WelvarenDataLog.postError and passes the server response to onResult on the UI thread. onResult
 * does nothing here, so subclasses override it to use the response.
 */
package com.welvaren.datalog;

import android.content.Context;
import android.os.AsyncTask;

import com.welvaren.net.ServerConfig;

public class SdkErrorTask extends AsyncTask<String, Integer, String> {
	private Context context;

	public SdkErrorTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		return sendError(params);
	}

	// onPostExecute方法在后台任务执行完后回调结果
	@Override
	protected void onPostExecute(String result) {
		onResult(result);
	}

	protected String sendError(String... params) {
		String url = ServerConfig.logBaseUrl
				+ "sdk_error.php";
		// Only the first argument is sent; executing the task with no arguments throws
		// ArrayIndexOutOfBoundsException.
		String res = WelvarenDataLog.postError(context, url, params[0]);
		return res;
	}

	protected void onResult(String result) {
	}

}
