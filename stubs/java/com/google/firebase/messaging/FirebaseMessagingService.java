/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (Google push service; AAR only), not the real one.
 * There is no FCM here: the service is an ordinary Android service that nothing binds; whoever stands for FCM
 * (a test) creates it and hands it a token (onNewToken) or a message (onMessageReceived), as FCM would.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
