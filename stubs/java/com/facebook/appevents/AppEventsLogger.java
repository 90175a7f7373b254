/*
 * Stand-in for the Facebook SDK's AppEventsLogger (Facebook app events, an analytics service; AAR only).
 * There is no Facebook service here: activation is dropped, events are only written to the Android log
 * (tag "AppEventsLogger").
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {

    public static void activateApp(Application application) {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEventsLogger", eventName + " " + parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.i("AppEventsLogger", "purchase " + purchaseAmount + " " + currency + " " + parameters);
    }
}
