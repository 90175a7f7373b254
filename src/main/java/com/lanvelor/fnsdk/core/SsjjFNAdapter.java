package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

/**
 * 平台适配器基类. 各平台(com.lanvelor.fnsdk.platform)继承并覆盖需要的方法;
 * 没有平台时SsjjFNSDK直接使用本类, 各接口不做任何事.
 */
public class SsjjFNAdapter {
    protected static final String TAG = "fnsdk";

    public SsjjFNAdapter() {
    }

    public void init(Activity activity, SsjjFNInitListener listener) {
        Log.w(TAG, "no fnsdk platform present, init does nothing");
    }

    public boolean isSurportFunc(String func) {
        return false;
    }

    public boolean invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener) {
        return false;
    }

    public void setUserListener(SsjjFNUserListener listener) {
    }

    public void login(Activity activity) {
    }

    public void switchUser(Activity activity) {
    }

    public void logout(Activity activity) {
    }

    public void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener listener) {
    }

    public void exit(SsjjFNExitListener listener) {
        if (listener != null) {
            listener.onCompleted();
        }
    }

    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
    }

    public void showGameCenter(Activity activity) {
    }

    public void logLoginFinish(String uid) {
    }

    public void logSelectServer(String roleLevel, String userName, String serverId) {
    }

    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
    }

    public void logRoleLevel(String roleLevel, String serverId) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected boolean isIn(String func, String... list) {
        if (func == null || list == null) {
            return false;
        }
        for (String item : list) {
            if (func.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
