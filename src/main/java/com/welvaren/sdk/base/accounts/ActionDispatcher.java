/*
 * Routes a named action, trimmed and matched ignoring case, to a static handler and returns that
 * handler's result.
 */
package com.welvaren.sdk.base.accounts;

import android.content.Context;

import com.welvaren.sdk.SdkLogger;
import com.welvaren.sdk.WelvarenSDK;

public class ActionDispatcher {

    /**
     * @return 具体的返回类型依赖于action指定的动作
     */
    public static Object dispatch(Context context, String action, Object args) {
        // A null or blank action, an unknown action and yourAction all return Boolean false;
        // handled actions return true.
        if (action == null || action.trim().length() == 0)
            return false;
        action = action.trim();
        if (action.equalsIgnoreCase("onDestroy")) {
            return handleDestroy(context, action, args);
        } else if (action.equalsIgnoreCase("openDebugLog")) {
            return handleOpenDebugLog(context, action, args);
        } else if (action.equalsIgnoreCase("yourAction")) {
            // handle your action here
        }
        return false;
    }

    private static Object handleOpenDebugLog(Context context, String action, Object args) {
        // args must be a Boolean: null throws NullPointerException on unboxing, and any other type
        // throws ClassCastException.
        boolean openDebugLog = (Boolean)args;
        SdkLogger.setDebugEnabled(openDebugLog);
        return true;
    }

    private static Object handleDestroy(Context context, String action, Object args) {
        WelvarenSDK.getInstance().onDestroy();
        return true;
    }
}
