/*
 * Logs AppsFlyer conversion and attribution callbacks that arrive through a runtime proxy. The
 * version-4 init path in WelvarenMediaAppsflyer wraps this handler in a proxy of
 * AppsFlyerConversionListener, so each listener call lands in invoke with its method name and
 * arguments.
 */
package com.welvaren.sdk.event;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

public class AppsFlyerCallbackHandler implements InvocationHandler {

    private Context context;

    public AppsFlyerCallbackHandler(Context context) {
        super();
        this.context = context;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {

        if ("onInstallConversionDataLoaded".equals(method.getName())) {
            try {
                Map<String, String> map = (Map<String, String>) args[0];
                if (map != null) {
                    Log.i("appsFlyer", "conversionData:" + map.toString());
                }
            } catch (Exception e) {
                return null;
            }
        }

        if ("onConversionDataFail".equals(method.getName()) && args[0] instanceof String) {
            Log.i("appsFlyer", "error getting conversion data: " + (String) args[0]);
        }

        if ("onAppOpenAttribution".equals(method.getName())) {
            try {

                Map<String, String> conversionData = (Map<String, String>) args[0];
                for (String attrName : conversionData.keySet()) {
                    Log.i("appsFlyer", "attribute: " + attrName + " = " +
                            conversionData.get(attrName));
                }
            } catch (Exception e) {
                return null;
            }
        }

        if ("onAttributionFailure".equals(method.getName()) && args[0] instanceof String) {
            Log.i("appsFlyer", "error onAttributionFailure : " + (String) args[0]);
        }

        return null;
    }
}
