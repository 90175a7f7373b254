package com.welvaren.sdk.base.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import com.welvaren.net.WelvarenUtil;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;

import org.json.JSONObject;

/**
 * 下载游戏配置（util/config/game）：版本有变时保存global、mailinfo配置和邮箱地址表
 */
class getGameConfigTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... args) {
        Context context = LoginManager.context;
        if (context == null) {
            return null;
        }
        Bundle params = new Bundle();
        params.putString("client_id", WelvarenSDK.mClientId);
        String result = WelvarenUtil.postRequest(context, SdkConfig.apiBaseUrl + "util/config/game", params);
        try {
            JSONObject config = new JSONObject(result);
            SharedPreferences prefs = context.getSharedPreferences("game_config", Context.MODE_PRIVATE);
            String version = config.optString("version");
            if (version.equals(prefs.getString(LoginManager.CONFIG_VERSION_KEY, null))) {
                return version;
            }
            JSONObject mailInfo = config.optJSONObject("mailinfo");
            prefs.edit().putString(LoginManager.CONFIG_VERSION_KEY, version)
                    .putString(LoginManager.CONFIG_GLOBAL_KEY, config.optString("global"))
                    .putString(LoginManager.CONFIG_MAILINFO_KEY, mailInfo == null ? "" : mailInfo.toString())
                    .apply();
            if (mailInfo != null) {
                context.getSharedPreferences("mailbox_infos", Context.MODE_PRIVATE).edit()
                        .putString(LoginManager.mailDomainsKey, mailInfo.optString("domains"))
                        .putString(LoginManager.mailHostsKey, mailInfo.optString("hosts")).apply();
            }
            return version;
        } catch (Exception e) {
            return null;
        }
    }
}
