/*
 * Sends game events to AppsFlyer through a process-wide singleton whose flags are static. init
 * reads the SDK version to choose the version-4 or version-5 setup, registers a conversion
 * listener and starts tracking. It then sets IfAFInitialized and stores the AppsFlyer UID in
 * DeviceInfo; no event is sent before that flag is set. Most event methods map a game action to a
 * fixed event name and go through an eventAFLog overload, while purchaseEvent builds its own
 * revenue and currency map.
 */
package com.welvaren.sdk.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.log2.DebugLog;
import com.welvaren.sdk.log2.StringUtils;
import com.welvaren.sdk.storage.PrefsReader;
import com.welvaren.sdk.storage.PrefsWriter;
import com.welvaren.sdk.storage.SharedPrefs;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class WelvarenMediaAppsflyer {

    private final static String TAG = "WelvarenMediaAppsflyer";
    private static WelvarenMediaAppsflyer mWelvarenMediaAppsflyer;
    /**
     * Set only by init, after the chosen init path returns without throwing, and never cleared.
     * Every send path checks it and returns early while it is false.
     */
    private static boolean IfAFInitialized = false;
    /**
     * Cached result of isOldAFSdk from init, exposed through getIsOldAFSdk.
     */
    private static boolean isOldAFSDk = false;

    private static final String AF_TUTORIAL_CONTENT = "af_tutorial_content";
    private static final String AF_CURRENCY = "af_currency";
    private static final String AF_REVENUE = "af_revenue";
    /**
     * SharedPreferences namespace that holds one create-role flag per suid.
     */
    public static final String SUID_TO_CREAT_ROLE_FILE_NAME = "create_role";

    /**
     * Lazy creation without locking; the flags are static, so every instance shares them.
     */
    public static WelvarenMediaAppsflyer getInstance() {
        if (mWelvarenMediaAppsflyer == null) {
            mWelvarenMediaAppsflyer = new WelvarenMediaAppsflyer();
        }
        return mWelvarenMediaAppsflyer;
    }

    /**
     * Returns true only when the current user's suid passes StringUtils.isUsable and the flag
     * stored for that suid reads true ("true" or "1", read via PrefsReader). In that case it
     * stores false, so the suid passes once per stored true. isNewUser only chooses the log
     * message: "0" and any other value both give true when the flag is set.
     */
    private boolean ifCanDoCreateRoleEvent(Context context) {
        boolean ifCanDoCreateRole = false;

        String suid = LoginManager.getInstance().getCurrentUser().suid;
        String isNewUser = LoginManager.getInstance().getCurrentUser().isNewUser;

        if (!StringUtils.isUsable(suid)) {
            ifCanDoCreateRole = false;
        } else {
            ifCanDoCreateRole = true;
            boolean ifCanCreateRole = PrefsReader.getBoolean(context, SUID_TO_CREAT_ROLE_FILE_NAME, suid, false);
            if (!"0".equals(isNewUser) && ifCanCreateRole) {
                ifCanDoCreateRole = true;
                PrefsWriter.putBoolean(context, SUID_TO_CREAT_ROLE_FILE_NAME, suid, false);
                DebugLog.logInfo("这是新用户 需要发送AF CreateRole事件 suid:" + suid + ",isNewUser:" + isNewUser);
            } else if ("0".equals(isNewUser) && ifCanCreateRole) {
                ifCanDoCreateRole = true;
                PrefsWriter.putBoolean(context, SUID_TO_CREAT_ROLE_FILE_NAME, suid, false);
                DebugLog.logInfo("这是老用户 并且 需要发送AF CreateRole事件 suid:" + suid + ",isNewUser:" + isNewUser);
            } else {
                ifCanDoCreateRole = false;
                DebugLog.logInfo("这个账号发送过AF CreateRole事件 suid:" + suid + "isNewUser:" + isNewUser);
            }
        }
        return ifCanDoCreateRole;
    }

    /**
     * Registers a runtime proxy of AppsFlyerConversionListener backed by AppsFlyerCallbackHandler,
     * which only logs callbacks, so on this path the callbacks send no launch or install events.
     * startTracking(Application) is then looked up and called by reflection. The context must be
     * an Activity; any exception, including a failed cast, is logged and swallowed.
     */
    private void initAppsFlyerVersion4(final Context context, String af_developer_key) {
        Log.i("WelvarenMediaAppsflyer", "init old AF");
        try {
            final AppsFlyerCallbackHandler appsFlyerCallbackHandler = new AppsFlyerCallbackHandler(context);
            Class<?> AppsFlyerConversionListenerC = Class.forName("com.appsflyer.AppsFlyerConversionListener");
            AppsFlyerConversionListener appsFlyerConversionListener = (AppsFlyerConversionListener) Proxy.newProxyInstance(WelvarenMediaAppsflyer.class.getClassLoader(), new Class<?>[]{AppsFlyerConversionListenerC}, appsFlyerCallbackHandler);

            AppsFlyerLib.getInstance().init(af_developer_key, appsFlyerConversionListener, ((Activity) context).getApplication());

            final Class<?> AppsFlyerLibclass = Class.forName("com.appsflyer.AppsFlyerLib");
            //调用getInstance方法。
            final Method getInstanceMethod = AppsFlyerLibclass.getMethod("getInstance");
            //获取到instance 对象（静态方法，无需实例化对象）。
            Object instance = getInstanceMethod.invoke(null);
            final Method startTracking = AppsFlyerLibclass.getMethod("startTracking", Application.class);
            // invoke startTracking method.
            startTracking.invoke(instance, ((Activity) context).getApplication());
        } catch (Exception e) {
            Log.i("WelvarenMediaAppsflyer", "appsFlyer init exception");
        }
    }

    private void initAppsFlyerVersion5(final Context context, String af_developer_key) {
        Log.i("WelvarenMediaAppsflyer", "init new AF");
        //持续时间 60s * 3 = 3min
        AppsFlyerLib.getInstance().setMinTimeBetweenSessions(3 * 60);
        //new af
        AppsFlyerLib.getInstance().init(af_developer_key, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                openGameEvent(context);
                installAFEvent(context);
                EventTracker.getInstance().trackRetention(context);
                for (String attrName : conversionData.keySet()) {
                    Log.i("WelvarenMediaAppsflyer", "attribute: " + attrName + " = " +
                            conversionData.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.i("WelvarenMediaAppsflyer", "error getting conversion data: " + errorMessage);
            }

            public void onAppOpenAttribution(Map<String, String> conversionData) {

                for (String attrName : conversionData.keySet()) {
                    Log.i("WelvarenMediaAppsflyer", "attribute: " + attrName + " = " +
                            conversionData.get(attrName));
                }

            }

            public void onAttributionFailure(String errorMessage) {
                Log.i("WelvarenMediaAppsflyer", "error onAttributionFailure : " + errorMessage);
            }
        }, ((Activity) context).getApplication());
        // The version-5 startTracking takes a Context, unlike the Application passed on the
        // version-4 path.
        AppsFlyerLib.getInstance().startTracking(context);
        Log.i("WelvarenMediaAppsflyer", "init new AF end");
    }

    /**
     * Sends own_install once: the flag in sp_third_log is written true after the first send and is
     * checked before each later one.
     */
    final void installAFEvent(final Context context) {
        if (!IfAFInitialized) {
            return;
        }

        String _isFirstLaunchToday_sp = "sp_key_af_has_install";
        String SSHAREDPREFS_ADIDS_NOTMIX = "sp_third_log";
        boolean b = SharedPrefs.readBoolean(context, SSHAREDPREFS_ADIDS_NOTMIX, _isFirstLaunchToday_sp, false);
        if (!b) {
            installEvent(context);

            SharedPrefs.writeBoolean(context, SSHAREDPREFS_ADIDS_NOTMIX, _isFirstLaunchToday_sp, true);

        }
    }

    /**
     * Strips a "version" wrapper by dropping the first nine characters and the last one. Any
     * remaining text that starts with "4." counts as the old SDK. A null version throws here, and
     * init catches it before the initialized flag is set.
     */
    private boolean isOldAFSdk() {
        String sdkVersion = AppsFlyerLib.getInstance().getSdkVersion();
        if (sdkVersion.contains("version")) {
            sdkVersion = sdkVersion.substring(9, sdkVersion.length() - 1);
        }

        if (sdkVersion.startsWith("4.")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The create-role check runs before eventAFLog tests the initialized flag, so it consumes the
     * stored flag for the suid even when AppsFlyer is not initialized.
     */
    public void createRoleEvent(Context context) {
        if (ifCanDoCreateRoleEvent(context)) {
            eventAFLog(context, "Create role");
        }
    }

    /**
     * Sends the event with an empty value map; exceptions from the SDK are logged and swallowed.
     */
    public void eventAFLog(Context context, String name) {

        if (!IfAFInitialized) {
            return;
        }

        DebugLog.logInfo(TAG, "AF 事件名称：" + name);

        try {
            final Map<String, Object> map = new HashMap<String, Object>();
            AppsFlyerLib.getInstance().trackEvent(context, name, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts one entry keyed by the event name itself, so "Finish guide" with content "x" sends
     * {"Finish guide": "x"}.
     */
    void eventAFLog(Context context, String name, String attributeName) {
        if (!IfAFInitialized) {
            return;
        }

        DebugLog.logInfo(TAG, "AF 事件名称：" + name);

        try {
            final Map<String, Object> eventValue = new HashMap<>();
            eventValue.put(name, attributeName);
            AppsFlyerLib.getInstance().trackEvent(context, name, eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishGuideEvent(Context context, String content) {
        eventAFLog(context, "Finish guide", content);
    }

    /**
     * Returns null when init has not succeeded or the SDK call throws.
     */
    String getAFUid(Context context) {
        if (IfAFInitialized) {
            try {
                String afid = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
                return afid;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    boolean getIsOldAFSdk() {
        return isOldAFSDk;
    }

    /**
     * The order matters. The version check picks the setup path, the flag is set only after that
     * path returns, and the UID lookup comes last because getAFUid returns null until the flag is
     * set. Catching Throwable also absorbs Errors, such as a missing class or method from a
     * different SDK build.
     */
    public void init(Context context, String af_developer_key) {
        Log.i("WelvarenMediaAppsflyer", "start init appsflyer ");
        try {

            isOldAFSDk = isOldAFSdk();

            if (isOldAFSDk) {
                initAppsFlyerVersion4(context, af_developer_key);
            } else {
                initAppsFlyerVersion5(context, af_developer_key);
            }
            IfAFInitialized = true;

            DeviceInfo.getInstance(context).afuid = getAFUid(context);
            Log.i(TAG, "finish init appsflyer:" + DeviceInfo.getInstance(context).afuid);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    void installEvent(Context context) {
        eventAFLog(context, "own_install");
    }

    public void joinGangsEvent(Context context) {
        eventAFLog(context, "Join Gangs");
    }

    public void loginEvent(Context context) {
        eventAFLog(context, "Login");
    }

    void openGameEvent(Context context) {
        eventAFLog(context, "Launch");
    }

    /**
     * The revenue is passed as the caller's string without parsing, and the currency comes from
     * EventTracker.
     */
    public void purchaseEvent(Context context, String value) {

        try {

            if (!IfAFInitialized) {
                return;
            }
            final Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put(AF_REVENUE, value);
            eventValue.put(AF_CURRENCY, EventTracker.getInstance().getCurrency());
            AppsFlyerLib.getInstance().trackEvent(context, "af_purchase", eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void registerEvent(Context context) {
        eventAFLog(context, "Register");
    }

    void roleLevelEvent(Context context, String levelNum) {
        // Example: levelNum "5" sends level_5 with {"level_5": "5"}.
        String AF_LEVEL_NUM = "level_" + levelNum;
        eventAFLog(context, AF_LEVEL_NUM, levelNum);
    }

    public void speakWorld(Context context) {
        eventAFLog(context, "speak");
    }
}
