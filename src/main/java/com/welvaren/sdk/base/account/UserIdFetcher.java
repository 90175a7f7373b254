/*
 * Runs on its own thread and resolves a user id by trying sources in a fixed order, stopping at
 * the first non-empty one. The order is the saved id, then the id stored in a file, then the
 * advertising id, then the AppsFlyer uid. A found id goes to store.initUserSession together with
 * the callback. Only when every source fails is the callback called directly, with a fixed
 * constant id.
 */
package com.welvaren.sdk.base.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.welvaren.net.DebugUtil;
import com.welvaren.sdk.event.EventTracker;

/**
 * Get the user id in a separated thread
 */
class UserIdFetcher extends Thread {
    final DeviceInfo store;
    final Context context;
    final UserIdCallback callback;

    UserIdFetcher(DeviceInfo store, String threadName, Context context, UserIdCallback callback) {
        super(threadName);
        this.store = store;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        String u = store.loadSavedUserId(context);
        if (!TextUtils.isEmpty(u)) {
            Log.i("sdk", "Get u from sp:" + u);
            store.initUserSession(context, u, callback);
            return;
        }
        u = store.loadUserIdFromFile(context);
        if (!TextUtils.isEmpty(u)) {
            Log.i("sdk", "Get u from sd:" + u);
            store.initUserSession(context, u, callback);
            return;
        }
        try {
            // The advertising id is stored on store even when ad tracking is limited, but it
            // becomes the user id only when tracking is not limited. Any failure, including a null
            // info, is logged and skipped.
            AdvertisingIdClient.Info gaidInfo = AdvertisingIdClient.getAdvertisingIdInfo(store.context);
            String gaid = gaidInfo.getId();
            store.advertisingId = gaid;
            if (!gaidInfo.isLimitAdTrackingEnabled()) {
                u = gaid;
            }
        } catch (Exception e) {
            DebugUtil.dev("sdk", "Get gaid fail: " + e.getMessage());
        }
        if (!TextUtils.isEmpty(u)) {
            Log.i("sdk", "Get u from gaid:" + u);
            store.initUserSession(context, u, callback);
            return;
        }
        String afid = EventTracker.getInstance().getAppsflyerUid(context);
        if (!TextUtils.isEmpty(afid)) {
            Log.i("sdk", "Get u from af" + afid);
            store.initUserSession(context, afid, callback);
            return;
        }
        // With a null callback, nothing is reported and the AppsFlyer customer id is not set.
        if (callback != null) {
            u = "0000000000000";
            AppsFlyerLib.getInstance().setCustomerUserId(u);
            Log.i("sdk", "Get no u");
            callback.onFinish(u);
        }
    }
}
