package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;

/**
 * 本游戏的海外平台适配器（SsjjFNSDK按类名加载）. 下面的设置在运行和测试时可改, 如海外SDK服务器见FNConfigHR.domainName
 */
public class FNAdapter extends FNAdapterHW {

    public static String gameId = "1";
    public static String platformId = "1";
    public static String platformTag = "hw";
    /** 海外SDK的游戏id和密钥 */
    public static String clientId = "lycs";
    public static String clientKey = "lycs_key";
    /** Google Play公钥（储值验单） */
    public static String googlePublicKey = "";
    /** 1 港台，2 俄罗斯，其他 亚欧非 */
    public static int country = 1;
    /** 储值前向FN服务器登记订单 */
    public static boolean accessFNServer = true;
    public static boolean onlyFBLogin = false;

    FNAdapter() {
        super();
    }

    @Override
    protected void initLang(Activity activity) {
        // 语言由海外SDK按地区和系统语言决定
    }

    @Override
    protected String getGameId() {
        return gameId;
    }

    @Override
    protected String getPlatformId() {
        return platformId;
    }

    @Override
    protected String getPlatformTag() {
        return platformTag;
    }

    @Override
    protected String getClientId() {
        return clientId;
    }

    @Override
    protected String getClientKey() {
        return clientKey;
    }

    @Override
    protected String getGooglePublicKey() {
        return googlePublicKey;
    }

    @Override
    protected int getCountry() {
        return country;
    }

    @Override
    protected boolean isDebug() {
        return FNConfigHR.isDebug;
    }

    @Override
    protected void initThirdSDK(Activity activity, SsjjFNInitListener listener) {
        // 本包没有要初始化的第三方SDK
        LogUtil.i("fnsdk init finish");
        listener.onSucceed();
    }

    @Override
    protected boolean needAccessFNServer() {
        return accessFNServer;
    }

    @Override
    protected boolean isOnlyFBLogin() {
        return onlyFBLogin;
    }
}
