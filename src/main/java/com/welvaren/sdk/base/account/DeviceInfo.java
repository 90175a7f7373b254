package com.welvaren.sdk.base.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.appsflyer.AppsFlyerLib;
import com.welvaren.datalog.NetworkUtil;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.util.NetworkTypes;
import com.welvaren.xutils.http.RequestParams;

import java.io.File;

/**
 * 设备与应用信息，以及每个请求都带的公共参数。
 * did/deviceId为设备的ANDROID_ID；customerUserId为设备用户id，由UserIdFetcher依次从本地保存、
 * SD卡上的.u文件、广告ID、AppsFlyer id取得，取得后保存到本地和SD卡。
 */
public class DeviceInfo implements UserIdCallback {

    private static final String PREFS_NAME = "_device_";
    private static final String KEY_USER_ID = "u";
    private static final String USER_FILE_DIR = "/welvaren/u/";

    private static DeviceInfo instance;

    /** Google广告ID，未取得时为"" */
    public static String advertisingId = "";

    public Context context;

    public String did = "";
    public String deviceId = "";
    public String androidId = "";
    public String customerUserId = "";
    public String afuid = "";
    public String clientId = "";
    public String serverId = "";
    public String roleId = "";
    public String channelId = "";
    public String areaId = "1";
    public String comeFrom = "";

    public String headerText = "";
    public String registerInfo = "";
    public String extraInfo = "";

    public String appVersion = "";
    public String osVersion = "";
    public String deviceModel = "";

    public String networkType = "";
    public String networkName = "";
    public String operator = "";
    public String mobileOperator = "";

    public String screen = "";
    public String screenSize = "";
    public int screenWidth;
    public int screenHeight;

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        if (WelvarenSDK.mClientId != null) {
            instance.clientId = WelvarenSDK.mClientId;
        }
        return instance;
    }

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;

        String id = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = id == null ? "" : id;
        did = androidId;
        deviceId = androidId;

        customerUserId = loadSavedUserId(this.context);
        registerInfo = customerUserId;

        try {
            PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            appVersion = info.versionName == null ? "" : info.versionName;
            headerText = this.context.getPackageName() + " " + appVersion;
        } catch (PackageManager.NameNotFoundException e) {
            headerText = this.context.getPackageName();
        }
        osVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        deviceModel = Build.MODEL == null ? "" : Build.MODEL;
        extraInfo = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;

        channelId = readChannelId(this.context);

        networkType = NetworkTypes.getNetworkType(this.context);
        networkName = networkType;
        String op = NetworkUtil.getSimOperatorName2(this.context);
        operator = op == null ? "" : op;
        mobileOperator = operator;

        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screen = screenWidth + "*" + screenHeight;
        screenSize = screen;

        new UserIdFetcher(this, "user_id_fetcher", this.context, this).start();
    }

    /**
     * 渠道号：本地保存的ssjj_info/channel，没有时取meta-data com.welvaren.channelId，默认channel_113
     */
    private static String readChannelId(Context context) {
        String channel = context.getSharedPreferences("ssjj_info", Context.MODE_PRIVATE).getString("channel", "");
        if (channel == null || channel.length() == 0 || "null".equals(channel)) {
            channel = SignUtil.getValue(context, "com.welvaren.channelId");
        }
        if (channel == null || channel.length() == 0) {
            channel = "channel_113";
        }
        return channel;
    }

    /** 本地保存的设备用户id，没有时为"" */
    public String loadSavedUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_USER_ID, "");
    }

    /** SD卡上保存的设备用户id（文件名为"<id>.u"），没有时为"" */
    public String loadUserIdFromFile(Context context) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + USER_FILE_DIR);
            File[] files = dir.listFiles(new UserFileFilter(this));
            if (files != null && files.length > 0) {
                String name = files[0].getName();
                return name.substring(0, name.length() - ".u".length());
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 设定设备用户id：保存到本地和SD卡，设为AppsFlyer的customer user id，然后回调
     */
    public void initUserSession(Context context, String u, UserIdCallback callback) {
        customerUserId = u;
        registerInfo = u;
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_USER_ID, u).apply();
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + USER_FILE_DIR);
            if (dir.exists() || dir.mkdirs()) {
                new File(dir, u + ".u").createNewFile();
            }
        } catch (Exception e) {
        }
        AppsFlyerLib.getInstance().setCustomerUserId(u);
        if (callback != null) {
            callback.onFinish(u);
        }
    }

    /** 设备用户id取得（或未取得，为"0000000000000"）时 */
    @Override
    public void onFinish(String u) {
        customerUserId = u;
        registerInfo = u;
    }

    /**
     * 公共请求参数，按顺序
     */
    private WelvarenParameters commonParams() {
        networkType = NetworkTypes.getNetworkType(context);
        networkName = networkType;

        WelvarenParameters params = new WelvarenParameters();
        params.add("client_id", clientId);
        params.add("channel_id", channelId);
        params.add("channelId", channelId);
        params.add("device_id", deviceId);
        params.add("did", deviceId);
        params.add("appVersion", appVersion);
        params.add("sdkVersion", WelvarenSDK.SDK_VERSION);
        params.add("device", deviceModel);
        params.add("osVersion", osVersion);
        params.add("nm", networkType);
        params.add("mno", operator);
        params.add("areaId", areaId);
        params.add("screen", screen);
        params.add("os", "android");
        params.add("deviceType", "android");
        params.add("comeFrom", comeFrom);
        params.add("mac", SignUtil.getMacAddress(context));
        return params;
    }

    private static String value(WelvarenParameters params, int i) {
        String v = params.getValue(i);
        return v == null ? "" : v;
    }

    /** 公共参数加入请求的查询参数 */
    public void fillParams(RequestParams params) {
        WelvarenParameters common = commonParams();
        for (int i = 0; i < common.size(); i++) {
            params.addQueryStringParameter(common.getKey(i), value(common, i));
        }
    }

    /** 公共参数加入请求参数 */
    public void appendParams(RequestParams params) {
        WelvarenParameters common = commonParams();
        for (int i = 0; i < common.size(); i++) {
            params.add(common.getKey(i), value(common, i));
        }
    }

    /** 公共参数加入参数表 */
    public void appendParams(WelvarenParameters params) {
        WelvarenParameters common = commonParams();
        for (int i = 0; i < common.size(); i++) {
            params.add(common.getKey(i), value(common, i));
        }
    }

    public void fillParams(WelvarenParameters params) {
        appendParams(params);
    }

    public void fillParameters(WelvarenParameters params) {
        appendParams(params);
    }

    public void addCommonParams(WelvarenParameters params) {
        appendParams(params);
    }

    public void addCommonParams(RequestParams params) {
        appendParams(params);
    }

    public void addParams(RequestParams params) {
        fillParams(params);
    }

    public void addToRequest(RequestParams params) {
        fillParams(params);
    }

    public void fillRequestParams(RequestParams params) {
        appendParams(params);
    }

    public void addAppParams(RequestParams params) {
        appendParams(params);
    }
}
