package com.welvaren.sdk.base.login;

import android.content.Context;

import com.welvaren.sdk.base.network.NetworkCheckReporter;
import com.welvaren.sdk.SignUtil;
import com.welvaren.xutils.http.RequestParams;

import org.json.JSONObject;

/**
 * 日志请求：公共参数与签名后的请求参数
 */
public class LoginRequestUtil {

    /** 设备与用户的公共参数 */
    public static JSONObject buildBaseInfo(Context context, String uri, long time) {
        return NetworkCheckReporter.buildBaseParams(context, uri, time);
    }

    /** time、flag = md5(data+time+key)、data */
    public static RequestParams toRequestParams(JSONObject data) {
        String time = (int) (System.currentTimeMillis() / 1000) + "";
        String dataStr = data.toString();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("time", time);
        params.addQueryStringParameter("flag", SignUtil.sign(dataStr + time + "YOUR_SIGN_KEY").toLowerCase());
        params.addBodyParameter("data", dataStr);
        return params;
    }
}
