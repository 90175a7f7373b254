/*
 * Relays the progress of a FileDownloader download to the downloader's handler as Message codes.
 * It deletes the saved file once the download succeeds, and a cancel clears the downloader's
 * current task.
 */
package com.welvaren.sdk.base.network;

import android.os.Message;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.ResponseInfo;

import java.io.File;

class DownloadCallback extends RequestCallBack {
	final FileDownloader owner;
	final String path;
	
	DownloadCallback(FileDownloader owner, String path){
		this.owner = owner;
		this.path = path;
	}
	
	@Override  
    public void onLoading(long total, long current, boolean isUploading){  
		Message msg = new Message();
		msg.what = 3;
		// Byte counts are cast to int, so values beyond the int range wrap.
		msg.arg1 = (int) current;
		msg.arg2 = (int) total;
		msg.obj = 200;
		owner.handler.sendMessage(msg);
    }  
      
	@Override  
    public void onSuccess(ResponseInfo responseInfo) {  
		Message msg = new Message();
		msg.what = 4;
		msg.obj = 200;
		owner.handler.sendMessage(msg);
		// The file at path is removed right after the success message is queued, so code handling
		// that message cannot expect the file to still exist.
		owner.deleteRecursive(new File(path));
    }  
	
	@Override
	public void onCancelled() {
		owner.downloadTask = null;
		super.onCancelled();
	}
	
	@Override
	public void onStart() {
		Message msg = new Message();
		msg.what = 9;
		owner.handler.sendMessage(msg);
	}
      
	@Override  
    public void onFailure(HttpException error, String msg) {  
		Message umsg = new Message();
		umsg.what = 5;
		umsg.obj = error.getExceptionCode();
		owner.handler.sendMessage(umsg);
    }
}
