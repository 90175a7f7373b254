/*
 * Firebase messaging service that writes a log line when it is created, when Firebase issues a new
 * registration token, and when it is destroyed.
 */
package com.welvaren.hw.push;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class SsjjFireBaseService extends FirebaseMessagingService {
    private static final String TAG = "SsjjFireBaseService";
    private static final String MES_TITLE = "title";
    private static final String MES_BODY = "body";
    private static int mNotificationId = 0;

    @Override
    public void onCreate() {
        // Each lifecycle override calls its superclass method before logging under TAG.
        super.onCreate();
        Log.i(TAG,"启动服务:SsjjFireBaseService");
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.i(TAG,"生成FirebaseToken为:"+s);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }


    private void sendNotification(String title,String messageBody,int isForeground){
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG,"SsjjFireBaseService Destroy");
    }
}
