package com.welvaren.sdk.base.util;

import android.content.Context;

import com.welvaren.datalog.NetworkUtil;
import com.welvaren.sdk.SdkLogger;
import com.welvaren.xutils.http.ResponseInfo;

/**
 * 网络类型及接口响应记录
 */
public class NetworkTypes {

    private static final String TAG = "sdk_network";

    /**
     * 当前网络类型名，如"WIFI"、"MOBILE"，无网络时为空串（同NetworkUtil.getNetworkTypeName）
     */
    public static String getNetworkType(Context context) {
        return NetworkUtil.getNetworkTypeName(context);
    }

    /**
     * 记录接口地址及其返回内容
     */
    public static void handleResponse(String url, ResponseInfo response) {
        SdkLogger.log(TAG, url + " -> " + (response == null ? null : response.result));
    }
}
