/*
 * Small HTTP helpers: a status callback, a GET request sent through HttpUtils, and a local time
 * stamp formatter. okCode and failCode are the status strings.
 */
package com.welvaren.sdk.base.network;

import android.text.format.Time;

import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.callback.RequestCallBack;

public class RequestHelper {
	public static String okCode = "1";
	public static String failCode = "0";
	
	public void reportStatus(String url, ResultCallback2 callback){
		// Passes okCode to the callback at once, on the calling thread.
		callback.onResult(okCode);
	}
	
	public void httpGet(String url, RequestCallBack httpCallback){
		HttpUtils httpClient = new  HttpUtils();  
		// Cached responses expire after 100 ms.
		httpClient.configCurrentHttpCacheExpiry(100L);
		httpClient.send(com.welvaren.xutils.http.client.HttpMethod.GET, url, null, httpCallback);
	}

	public static String currentTimeString() {  
        String localTime = "";  
        try {  
            Time localTime1 = new Time();  
			localTime1.setToNow();  
            // Time months are 0-based, hence the +1. Fields are not zero-padded, so a minute of 5
            // prints as "5".
            localTime = localTime1.year + "-" + (1 + localTime1.month) + "-"  
                    + (localTime1.monthDay) + " " + localTime1.hour + ":"  
                    + localTime1.minute + ":" + localTime1.second;  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return localTime;  
    } 
}
