/*
 * Stand-in for Firebase Remote Config's value (Google config service; AAR only).
 */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {

    boolean asBoolean();
}
