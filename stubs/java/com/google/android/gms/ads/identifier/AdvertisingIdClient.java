/*
 * Stand-in for Google Play services' AdvertisingIdClient (ad service; not on Maven Central as a plain jar).
 * There are no Play services here: it answers as a device with "limit ad tracking" on, i.e. an empty id.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info("");
    }

    public static final class Info {

        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return true;
        }
    }
}
