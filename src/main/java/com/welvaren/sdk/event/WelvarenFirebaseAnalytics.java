/*
 * Wraps FirebaseAnalytics behind a lazily created singleton and, during init, starts a Remote
 * Config fetch whose results PredictListener turns into extra events. init must run first, with an
 * Activity, because it stores the FirebaseAnalytics object. Every log method checks that object
 * and returns silently while it is null. Several methods send a fixed event name with an empty
 * Bundle; logEvent strips separators from a caller-given name, and logPurchase attaches an amount
 * and a currency.
 */
package com.welvaren.sdk.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.welvaren.sdk.log2.DebugLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WelvarenFirebaseAnalytics {

    private static WelvarenFirebaseAnalytics instance = null;

    public static WelvarenFirebaseAnalytics getInstance() {
        if (instance == null) {
            synchronized (WelvarenFirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new WelvarenFirebaseAnalytics();
                }
            }
        }
        return instance;
    }
    /**
     * Null until init; PredictListener reads it directly from the same package.
     */
    FirebaseAnalytics analytics;

    private void initRemoteConfig(Activity context) {
        try {
            //初始化remote config
            Class.forName("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
            DebugLog.logInfo("firebase", "初始化google预测");
            final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Allows at most one network fetch per hour; earlier fetches are served from cached
            // values.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // Passing the Activity scopes the listener to it, so the Tasks API removes the
            // listener when the Activity stops; a fetch that finishes after that is not handled.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(context, new PredictListener(this, mFirebaseRemoteConfig));
            DebugLog.logInfo("firebase", "初始化remote config 成功");
        } catch (Exception e) {
            DebugLog.logDebug("firebase", "初始化remote config 失败");
            e.printStackTrace();
        }
    }

    /**
     * Removes underscores, hyphens and whitespace, and turns null into an empty string. Example:
     * "open_shop-2 now" becomes "openshop2now". The \s* alternative also matches empty positions,
     * and replacing those with nothing leaves the text unchanged.
     */
    private static String stripSeparators(String str) {
        if (str == null) {
            return "";
        }
        Pattern p = Pattern.compile("_|-|\\s*|\t|\r|\n");
        Matcher m = p.matcher(str);
        String strNoBlank = m.replaceAll("");
        return strNoBlank;
    }

    /**
     * The context must be an Activity. Otherwise the cast throws ClassCastException after
     * analytics has already been set, so logging still works but no Remote Config fetch starts.
     */
    @SuppressLint("MissingPermission")
    public void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
        //初始化预测
        initRemoteConfig((Activity) context);
        DebugLog.logInfo("firebase", "fireBase analysic 初始化成功");
    }

    public void logLevel(String level) {
        if (analytics != null) {
            Bundle params = new Bundle();
            // Example: level "3" sends the event level3.
            String eventName = "level" + level;
            analytics.logEvent(eventName, params);
        }
    }

    public void logAppOpen() {
        if (analytics != null) {
            Bundle params = new Bundle();
            analytics.logEvent("app_open", params);
        }
    }

    public void logFinishGuide(String context) {
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("content", context);
            analytics.logEvent("FinishGuide", params);
        }
    }

    public void logLogin() {
        if (analytics != null) {
            Bundle params = new Bundle();
            analytics.logEvent("login", params);
        }
    }

    public void logPurchase(String price) {
        if (analytics != null) {
            try {
                Bundle params = new Bundle();
                // A non-numeric or null price makes parseDouble throw; the exception is caught
                // below and nothing is sent. The same amount goes into both VALUE and PRICE.
                params.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(price));
                params.putString(FirebaseAnalytics.Param.CURRENCY, EventTracker.getInstance().getCurrency());
                params.putDouble(FirebaseAnalytics.Param.PRICE, Double.parseDouble(price));
                analytics.logEvent("Purchase", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void logInstall() {
        if (analytics != null) {
            Bundle params = new Bundle();
            analytics.logEvent("own_install", params);
            DebugLog.logInfo("firebase", "fireBase 安装日志");
        }
    }

    public void logEvent(String eventName) {
        if (eventName != null && analytics != null) {
            // Example: "join-gang" is sent as "joingang"; a name made only of separators becomes
            // empty.
            String Name = stripSeparators(eventName);
            Log.i("firebase", "eventName:" + Name);
            Bundle params = new Bundle();
            analytics.logEvent(Name, params);
        }
    }

    public void logRegister() {
        if (analytics != null) {
            Bundle params = new Bundle();
            analytics.logEvent("Register", params);
        }
    }

    public void logCreateRole() {
        if (analytics != null) {
            Bundle params = new Bundle();
            analytics.logEvent("CreateRole", params);
        }
    }

    public void logJoinGangs() {
        if (analytics != null) {
            Bundle params = new Bundle();
            analytics.logEvent("JoinGangs", params);
        }
    }

}
