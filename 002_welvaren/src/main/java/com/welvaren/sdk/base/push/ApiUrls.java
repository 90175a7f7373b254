package com.welvaren.sdk.base.push;

import android.content.Context;

import com.welvaren.sdk.base.push.region.Region;

/**
 * 推送服务器地址，按地区的域名（Region.mainDomain）
 */
public class ApiUrls {
    public static String infoUrl = "";
    public static String tokenUrl = "";
    public static String logUrl = "";

    private static ApiUrls instance;

    public static ApiUrls getInstance() {
        if (instance == null) {
            instance = new ApiUrls();
        }
        return instance;
    }

    public void setRegion(Context context, String region) {
        if (region == null) {
            return;
        }
        Region.init(region);
        String base = "https://" + Region.singleton().mainDomain + "/";
        infoUrl = base + "push/info";
        tokenUrl = base + "push/token";
        logUrl = base + "push/log";
    }
}
