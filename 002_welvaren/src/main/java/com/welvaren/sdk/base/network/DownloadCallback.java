package com.welvaren.sdk.base.network;

import android.os.Message;

import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.a.d;
import com.welvaren.xutils.d.i;

import java.io.File;

class DownloadCallback extends d {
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
		msg.arg1 = (int) current;
		msg.arg2 = (int) total;
		msg.obj = 200;
		owner.handler.sendMessage(msg);
    }  
      
	@Override  
    public void onSuccess(i responseInfo) {  
		Message msg = new Message();
		msg.what = 4;
		msg.obj = 200;
		owner.handler.sendMessage(msg);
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
    public void onFailure(b error, String msg) {  
		Message umsg = new Message();
		umsg.what = 5;
		umsg.obj = error.a();
		owner.handler.sendMessage(umsg);
    }
}
