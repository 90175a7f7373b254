/*
 * Wraps Facebook's AppEventsLogger. initFacebook activates app event logging, and each other
 * method creates a new logger per call to log one fixed or derived event name, sometimes with a
 * Bundle of parameters. Most methods catch exceptions and print the stack trace, so a logging
 * failure does not reach the caller. Purchases read the currency code from EventTracker.
 */
package com.welvaren.sdk.event;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.welvaren.sdk.log2.DebugLog;
import com.welvaren.sdk.log2.StringUtils;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookTracker {

    private static FacebookTracker instance;

    /**
     * Creates the shared instance at most once, under the class lock.
     */
    public static FacebookTracker getInstance() {
        if (instance == null) {
            synchronized (FacebookTracker.class) {
                if (instance == null) {
                    instance = new FacebookTracker();
                }
            }
        }
        return instance;
    }

    public void initFacebook(Context context) {
        // The context must be an Activity, because another Context type throws ClassCastException
        // here and this method does not catch it.
        AppEventsLogger.activateApp(((Activity) context).getApplication());
        DebugLog.logInfo("WelvarenMediaFacebook", "fb初始化成功");
    }

    /**
     * 打点facebook角色升级事件
     *
     * @param context
     * @param level
     */
    public void trackLevelUp(Context context, String level) {
        try {
            // For example, level "12" is logged as "level_12".
            String levelEvent = "level_" + level;
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent(levelEvent);
            DebugLog.logInfo("WelvarenMediaFacebook", "FB角色升级事件:" + levelEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打点facebook注册事件
     */
    public void trackRegistration(Context context) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent("fb_mobile_complete_registration");
            DebugLog.logInfo("WelvarenMediaFacebook", "FB注册事件");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建角色事件
     */
    public void trackCreateRole(Context context, String roleName) {
        try {
            Bundle params = new Bundle();
            // The parameter key is the same string as the event name.
            params.putString("Create role", roleName);
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent("Create role", params);
            DebugLog.logInfo("WelvarenMediaFacebook", "FB创角事件");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打点facebook 安装事件
     */
    public void trackInstall(Context context) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent("own_install");
            DebugLog.logInfo("WelvarenMediaFacebook", "FB安装事件");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打点facebook充值事件
     *
     * @param context
     * @param price   1.01 2.99
     */
    public void trackPurchase(Context context, String price) {
        try {
            // A non-numeric price throws NumberFormatException, which the catch below absorbs, so
            // nothing is logged.
            BigDecimal priceDecimal = new BigDecimal(Double.parseDouble(price));
            Bundle params = new Bundle();
            params.putString("time", String.valueOf(System.currentTimeMillis()));
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            // Currency.getInstance needs an ISO 4217 code. An empty currency, before init2 or when
            // the key is missing, throws IllegalArgumentException, which is caught, so no purchase
            // is logged.
            logger.logPurchase(priceDecimal, Currency.getInstance(EventTracker.getInstance().getCurrency()), params);
            DebugLog.logInfo("WelvarenMediaFacebook", "FB充值事件:" + price + ",单位：" + EventTracker.getInstance().getCurrency());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打点facebook登录事件
     */
    public void trackLogin(Context context) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent("Login");
            DebugLog.logInfo("WelvarenMediaFacebook", "FB登录事件");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新手引导事件
     *
     * @param context
     * @param contentId 新手引导传递参数对应的值
     *                  不需要参数传递空
     */
    public void trackTutorialComplete(Context context, String contentId) {
        // Unlike its sibling methods, this one has no try, so logger exceptions reach the caller.
        Bundle params = new Bundle();
        // Turns a null or empty id into "" so the Bundle always holds a string.
        contentId = StringUtils.isEmpty(contentId) ? "" : contentId;
        params.putString("fb_content_id", contentId);
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("fb_mobile_tutorial_completion", params);
        DebugLog.logInfo("WelvarenMediaFacebook", "fb新手引导事件");
    }

    /**
     * 加入帮派事件
     */
    public void trackJoinGang(Context context) {
        try {

            Bundle param = new Bundle();
            param.putString("Join Gangs", "");
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent("Join Gangs", param);
            DebugLog.logInfo("WelvarenMediaFacebook", "FB加入帮派事件");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventTracker.trackAllPlatforms sends retention and play-time names through this method.
     */
    public void trackCustomEvent(Context context, String eventName) {
        try {
            DebugLog.logInfo("WelvarenMediaFacebook", "eventName:" + eventName);
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向世界说话事件
     */
    public void trackSpeak(Context context) {
        try {

            Bundle param = new Bundle();
            param.putString("speak", "");
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent("speak", param);
            DebugLog.logInfo("WelvarenMediaFacebook", "FB向世界说话事件");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结婚事件
     */
    public void trackMarry(Context context) {
        try {
            Bundle param = new Bundle();
            param.putString("Marry", "");
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent("Marry", param);
            DebugLog.logInfo("WelvarenMediaFacebook", "FB向结婚事件");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
