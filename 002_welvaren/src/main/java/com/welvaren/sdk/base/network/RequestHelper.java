package com.welvaren.sdk.base.network;

import android.text.format.Time;

import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.a.d;

public class RequestHelper {
	public static String okCode = "1";
	public static String failCode = "0";
	
	public void reportStatus(String url, ResultCallback2 callback){
		callback.onResult(okCode);
	}
	
	public void httpGet(String url, d httpCallback){
		b_2 httpClient = new  b_2();  
		httpClient.a(100L);
		httpClient.b(com.welvaren.xutils.d.b.e.GET, url, null, httpCallback);
	}

	public static String currentTimeString() {  
        String localTime = "";  
        try {  
            Time localTime1 = new Time();  
			localTime1.setToNow();  
            localTime = localTime1.year + "-" + (1 + localTime1.month) + "-"  
                    + (localTime1.monthDay) + " " + localTime1.hour + ":"  
                    + localTime1.minute + ":" + localTime1.second;  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return localTime;  
    } 
}
