/*
 * Stand-in for the AppsFlyer SDK (attribution service; AAR only). There is no AppsFlyer service here:
 * events are only written to the Android log (tag "AppsFlyer"), settings are dropped, no conversion data ever arrives, and there is no AppsFlyer id (null).
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Application application) {
        return this;
    }

    public void setMinTimeBetweenSessions(int seconds) {
    }

    public void startTracking(Context context) {
    }

    public String getSdkVersion() {
        return "5.0.0";
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyer", eventName + " " + eventValues);
    }

    public String getAppsFlyerUID(Context context) {
        return null;
    }

    public void setCustomerUserId(String id) {
    }
}
