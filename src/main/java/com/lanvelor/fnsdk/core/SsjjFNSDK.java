package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.lang.reflect.Constructor;

/**
 * FNSDK入口: 所有调用交给平台适配器(com.lanvelor.fnsdk.platform.FNAdapter)处理,
 * init时同时初始化特殊接口(SsjjFNSpecial)
 */
public class SsjjFNSDK {
    private static final String TAG = "fnsdk";
    private static final String ADAPTER_CLASS = "com.lanvelor.fnsdk.platform.FNAdapter";

    private static SsjjFNSDK sInstance;

    private SsjjFNAdapter mAdapter;

    private SsjjFNSDK() {
    }

    public static synchronized SsjjFNSDK getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNSDK();
        }
        return sInstance;
    }

    private synchronized SsjjFNAdapter getAdapter() {
        if (mAdapter == null) {
            try {
                Class<?> cls = Class.forName(ADAPTER_CLASS);
                Constructor<?> ctor = cls.getDeclaredConstructor();
                ctor.setAccessible(true);
                mAdapter = (SsjjFNAdapter) ctor.newInstance();
            } catch (Exception e) {
                Log.w(TAG, "platform adapter " + ADAPTER_CLASS + " not available: " + e);
                mAdapter = new SsjjFNAdapter();
            }
        }
        return mAdapter;
    }

    public void init(Activity activity, SsjjFNInitListener listener) {
        SsjjFNAdapter adapter = getAdapter();
        adapter.init(activity, listener);
        SsjjFNSpecial.getInstance().init(activity, adapter);
    }

    public boolean isSurportFunc(String func) {
        return getAdapter().isSurportFunc(func);
    }

    public boolean invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener) {
        return getAdapter().invoke(activity, func, params, listener);
    }

    public void setUserListener(SsjjFNUserListener listener) {
        getAdapter().setUserListener(listener);
    }

    public void login(Activity activity) {
        getAdapter().login(activity);
    }

    public void switchUser(Activity activity) {
        getAdapter().switchUser(activity);
    }

    public void logout(Activity activity) {
        getAdapter().logout(activity);
    }

    public void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener listener) {
        getAdapter().pay(activity, productInfo, listener);
    }

    public void exit(SsjjFNExitListener listener) {
        getAdapter().exit(listener);
    }

    public void logLoginFinish(String uid) {
        getAdapter().logLoginFinish(uid);
    }

    public void logSelectServer(String roleLevel, String userName, String serverId) {
        getAdapter().logSelectServer(roleLevel, userName, serverId);
    }

    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        getAdapter().logCreateRole(roleId, roleName, serverId, serverName);
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        getAdapter().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
    }

    public void logRoleLevel(String roleLevel, String serverId) {
        getAdapter().logRoleLevel(roleLevel, serverId);
    }

    public void onStart() {
        getAdapter().onStart();
    }

    public void onRestart() {
        getAdapter().onRestart();
    }

    public void onResume() {
        getAdapter().onResume();
    }

    public void onPause() {
        getAdapter().onPause();
    }

    public void onStop() {
        getAdapter().onStop();
    }

    public void onDestroy() {
        getAdapter().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        getAdapter().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getAdapter().onActivityResult(requestCode, resultCode, data);
    }
}
