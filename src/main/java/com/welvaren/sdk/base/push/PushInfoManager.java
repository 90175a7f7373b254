/*
 * Keeps the push identity of one app install (the server-issued appUid, app id, user id and app
 * version) in one shared instance, mirrored in a local InfoDatabase. bindUser loads a stored
 * appUid or fetches one with a signed getDid request. AppUidCallback then stores it and calls
 * updateUserInfo, which posts signed device details to the info endpoint, while uploadDeviceToken
 * sends the push token to the token endpoint. Each request raises its own counter, and the
 * callback classes read these package-private counters and callbacks to resend until a counter
 * passes 5, resetting it to 0 on success.
 */
package com.welvaren.sdk.base.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.sdk.base.util.LogUtil2;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class PushInfoManager {
    private static PushInfoManager instance = null;
    //服务器颁发的用户唯一标识
    public String appUid = null;
    //游戏唯一标识
    public String appId = null;
    //用户游戏id
    public String uid = null;
    //游戏版本号
    public String appVersion = null;
    /**
     * Counts getDid requests since the last usable reply; raised in requestAppUid, reset to 0 only
     * by AppUidCallback.
     */
    int appUidRetryCount = 0;
    /**
     * Set by bindUser; AppUidCallback passes this same object back on every retry.
     */
    RequestCallBack appUidCallback = null;
    /**
     * Raised in updateUserInfo even when postStoreInfo returns without sending; reset only by
     * UpdateInfoCallback.onSuccess.
     */
    int updateRetryCount = 0;
    private RequestCallBack updateInfoCallback = null;
    int tokenRetryCount = 0;
    /**
     * Created on the first uploadDeviceToken call and kept, so its retries resend the token
     * captured then.
     */
    RequestCallBack tokenCallback = null;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static PushInfoManager getInstance() {
        if (instance == null) {
            synchronized (PushInfoManager.class) {
                if (instance == null) {
                    instance = new PushInfoManager();
                }
            }
        }
        return instance;
    }

    private void postStoreInfo(Context context, String appId, String uid, RequestCallBack callback) {
        // No request is sent and no callback fires until an appUid is known.
        if (PushUtils.isEmpty(this.appUid)) {
            return;
        }
        RequestParams params = new RequestParams();
        // Seconds, not milliseconds: 12345678 ms gives 12345, and the same value is signed and
        // sent as rectime so the server can recompute flag.
        long currTimeStamp = System.currentTimeMillis() / 1000L;
        JSONObject data = new JSONObject();
        JSONObject clientInfo = new JSONObject();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        DeviceInfo od = DeviceInfo.getInstance(context);
        String did = od.did;
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        String thirdPartId = ThirdPartyId.getId();
        try {
            data.put("uid", uid);
            data.put("ip", PushUtils.getIp());
            data.put("did", did);
            data.put("appuid", this.appUid);
            data.put("thirdpartid", thirdPartId);
            data.put("appver", this.appVersion);
            data.put("sdkver", "1.0.0.0");
            data.put("cid", "0");
            data.put("appid", appId);
            data.put("os", "android");
            data.put("osver", PushUtils.getOsVersion());
            data.put("dev", PushUtils.getDeviceModel());
            data.put("screen", "" + screenWidth + "*" + screenHeight);
            data.put("mno", PushUtils.getOperator(context));
            // getActiveNetworkInfo returns null with no active network; this inner catch then
            // leaves nm out and the rest is still sent.
            try {
                data.put("nm", ni.getTypeName());  //接入方式
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {

        }
        // The signature covers the exact JSON text sent as data, so data must not change after
        // this line.
        String flag = PushUtils.sign(data.toString() + currTimeStamp + "YOUR_SIGN_KEY");     //签名

        params.addQueryStringParameter("act", "store");
        params.addQueryStringParameter("rectime", "" + currTimeStamp);
        params.addQueryStringParameter("flag", flag);
        params.addQueryStringParameter("data", data.toString());
        HttpUtils client = new HttpUtils("Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 %sSafari/533.1");
        client.configCurrentHttpCacheExpiry(100L);
        client.send(com.welvaren.xutils.http.client.HttpMethod.GET, ApiUrls.infoUrl, params, callback);
    }

    void requestAppUid(String appId, String uid, RequestCallBack callback) {
        // The count rises before anything can fail, so a request that throws here still uses it up
        // and no callback runs to retry.
        this.appUidRetryCount++;

        try {
            RequestParams params = new RequestParams();

            long currTimeStamp = System.currentTimeMillis() / 1000L;
            String flag = PushUtils.sign(appId + currTimeStamp + "YOUR_SIGN_KEY");

            params.addQueryStringParameter("act", "getDid");
            params.addQueryStringParameter("rectime", "" + currTimeStamp);
            params.addQueryStringParameter("appid", appId);
            params.addQueryStringParameter("uid", uid);
            params.addQueryStringParameter("flag", flag);

            HttpUtils client = new HttpUtils("Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 %sSafari/533.1");
            client.configCurrentHttpCacheExpiry(100L);
            LogUtil2.info("InfoManager", "http get appuid:" + params.toString());
            client.send(com.welvaren.xutils.http.client.HttpMethod.GET, ApiUrls.infoUrl, params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sent without timestamp or signature; the count rises first, as in requestAppUid.
     */
    final void registerDeviceToken(String appId, String appUid, String uid, String deviceToken, RequestCallBack callback) {
        this.tokenRetryCount++;
        try {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("app_id", appId);
            params.addQueryStringParameter("app_uid", appUid);
            params.addQueryStringParameter("type", "android");
            params.addQueryStringParameter("device_token", deviceToken);
            HttpUtils client = new HttpUtils("Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 %sSafari/533.1");
            client.configCurrentHttpCacheExpiry(100L);
            client.send(com.welvaren.xutils.http.client.HttpMethod.GET, ApiUrls.tokenUrl, params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void saveAppUid(Context context, String appUid) {
        InfoDatabase infoDB = new InfoDatabase(context);
        try {
            infoDB.open();
            infoDB.updateColumn("APPUID", appUid);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            infoDB.close();
        }
    }

    /**
     * Looks up the row by the given appUid but writes this.appId, this.uid and this.appUid, so
     * those fields must already hold the values to store.
     */
    final void saveInfo(Context context, String appUid) {
        LogUtil2.info("InfoManager", "store info");
        InfoDatabase infoDB = new InfoDatabase(context);
        try {
            infoDB.open();
            Cursor cursor = infoDB.queryByAppUid(appUid);
            if (cursor.getCount() > 0) {
                // An existing row keeps its stored uid when the current uid is an empty string or
                // 0; a null uid passes both checks and is written.
                if (!"".equals(this.uid) && !"0".equals(this.uid)) {   //uid为空串或0时不更新
                    infoDB.updateInfo(this.appId, this.uid, this.appUid);
                }
            } else {
                infoDB.insertInfo(this.appId, this.uid, this.appUid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            infoDB.close();
        }
    }

    /**
     * Reads the first row only; with no rows this.appUid keeps its earlier value, and that field
     * is what is returned.
     */
    public String loadAppUid(Context context) {
        Cursor cursor = null;
        InfoDatabase infoDB = new InfoDatabase(context);
        try {
            infoDB.open();
            cursor = infoDB.queryAll();
            if (cursor.moveToNext()) {
                this.appUid = cursor.getString(cursor.getColumnIndex("APPUID"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            infoDB.close();
        }
        return this.appUid;
    }

    /**
     * 上传设备号
     */
    public void uploadDeviceToken(Context context, String token) {
        if ("7".equalsIgnoreCase(WelvarenSDK.mRegion)) {
            return;
        }
        // Fills appId, uid and appUid from the database when none is cached; if nothing is stored
        // the token is still sent with an empty or null app_uid.
        if (PushUtils.isEmpty(this.appUid)) {
            loadInfo(context);
        }
        if (this.tokenCallback == null) {
            this.tokenCallback = new RegisterTokenCallback(this, token);
        }
        registerDeviceToken(this.appId, this.appUid, this.uid, token, this.tokenCallback);
    }

    /**
     * 绑定用户信息
     */
    public void bindUser(Context context, String appId, String uid) {
        this.appId = appId;
        this.uid = uid;
        // loadAppUid also refreshes this.appUid, which saveInfo and postStoreInfo read in the else
        // branch.
        String appUid = loadAppUid(context);
        if (PushUtils.isEmpty(appUid)) {
            if ((this.appUidCallback != null) && (this.appUidCallback != null)) {
                this.appUidCallback = null;
            }
            // A new callback per bind captures this context, appId and uid for its retries;
            // appUidRetryCount is not reset here, so it carries over from an earlier unfinished
            // cycle.
            this.appUidCallback = new AppUidCallback(this, context, appId, uid);
            requestAppUid(appId, uid, this.appUidCallback);
        } else {
            saveInfo(context, this.appUid);
            updateUserInfo(context, appId, uid);
        }
    }

    public void loadInfo(Context context) {
        LogUtil2.info("InfoManager", "Load Info");
        // Without a context nothing is loaded; a failed version lookup leaves appVersion unchanged
        // while the database read still runs.
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                this.appVersion = pm.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException nfe) {
            }
            Cursor cursor = null;
            InfoDatabase infoDB = new InfoDatabase(context);
            try {
                infoDB.open();
                cursor = infoDB.queryAll();
                if (cursor.moveToNext()) {
                    this.appId = cursor.getString(cursor.getColumnIndex("APPID"));
                    this.uid = cursor.getString(cursor.getColumnIndex("UID"));
                    this.appUid = cursor.getString(cursor.getColumnIndex("APPUID"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                infoDB.close();
            }
        }
    }

    public void updateUserInfo(Context context, String appId, String uid) {
        LogUtil2.info("push", "UpdateUserInfo");
        if (this.updateInfoCallback != null) {
            this.updateInfoCallback = null;
        }
        if (this.updateInfoCallback == null) {
            // A fresh UpdateInfoCallback is built on every call, retries included, each carrying
            // the context, appId and uid passed in.
            this.updateInfoCallback = new UpdateInfoCallback(this, context, appId, uid);
        }
        // Raised on each attempt; UpdateInfoCallback stops retrying once it exceeds 5, so one
        // cycle posts at most six times.
        updateRetryCount++;
        LogUtil2.info("InfoManager", "UpdateUserInfo: mUpdateRetryCount=" + this.updateRetryCount);
        postStoreInfo(context, appId, uid, this.updateInfoCallback);
    }
}
