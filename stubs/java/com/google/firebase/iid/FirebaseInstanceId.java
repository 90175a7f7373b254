/*
 * Stand-in for Firebase Instance ID (push token; not on Maven Central), not the real library.
 * There is no Firebase here: this app instance is issued one token ("fcm-" and a random id) at the first request,
 * and keeps it while the process lives.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = "fcm-" + UUID.randomUUID();
        }
        return token;
    }
}
