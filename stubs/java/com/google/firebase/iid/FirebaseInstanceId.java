/*
 * Stand-in for Firebase Instance ID (push token; not on Maven Central), not the real library.
 * There is no Firebase here: no token has been issued, so getToken() answers null, as the real one does then.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
