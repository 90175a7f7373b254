package com.welvaren.sdk.base.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.account.DeviceInfo;
import com.welvaren.xutils.HttpClient;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.client.HttpMethod2;

import org.json.JSONObject;

/**
 * 游客帐号：本机已有游客帐号时直接使用，否则向服务器申请一个（user/entry/tmp_user），保存在本机
 */
class TempUserManager {
    private static final String PREFS_NAME = "tmp_user";
    private static final String KEY_NAME = "name";
    private static final String KEY_PWD = "pwd";

    interface OnTempUserLoginListener {
        void onLoginFail(String msg, int errCode);

        void onLoginSuccess(JSONObject result);
    }

    private final Context context;
    private final TempUserCallback callback;

    TempUserManager(Context context, TempUserCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    void start() {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String name = prefs.getString(KEY_NAME, "");
        String pwd = prefs.getString(KEY_PWD, "");
        if (name.length() > 0 && pwd.length() > 0) {
            callback.onSuccess(name, pwd);
            return;
        }
        RequestParams params = new RequestParams();
        DeviceInfo.getInstance(context).appendParams(params);
        new HttpClient().send(HttpMethod2.POST, SdkConfig.apiBaseUrl + "user/entry/tmp_user", params,
                new AuthRequestCallback<String>() {
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        DataRequest data = new DataRequest(LoginManager.getInstance(), responseInfo.result);
                        try {
                            if (data.code == 0) {
                                JSONObject user = new JSONObject(data.content);
                                String name = user.getString("user_name");
                                String pwd = user.getString("user_pwd");
                                prefs.edit().putString(KEY_NAME, name).putString(KEY_PWD, pwd).apply();
                                callback.onSuccess(name, pwd);
                                return;
                            }
                        } catch (Exception e) {
                        }
                        callback.onFailed(data.content);
                    }

                    public void onFailure(HttpException error, String msg) {
                        super.onFailure(error, msg);
                        callback.onFailed(StringResources.get("網絡異常，請檢查網絡!"));
                    }
                });
    }

    void clearTempUser() {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
