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
    /** 推送服务器根地址（如"https://host/"），空时用地区的域名 */
    public static String server = "";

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
        String base = server.length() > 0 ? server : "https://" + Region.singleton().mainDomain + "/";
        infoUrl = base + "push/info";
        tokenUrl = base + "push/token";
        logUrl = base + "push/log";
    }
}
