/*
 * Parses a login response body into a numeric code and a content string, which the login callbacks
 * use to pick their branch. Both fields keep their defaults, -1 and null, when the body is empty,
 * is not JSON, or has neither a code key nor an error_code key.
 */
package com.welvaren.sdk.base.login;

import org.json.JSONException;
import org.json.JSONObject;

import com.welvaren.sdk.base.util.LogUtil2;
import com.welvaren.sdk.base.util.StringUtil;

/**
 * 响应数据解析
 *
 */
class DataRequest {
    final LoginManager loginManager;
    int code = -1;
    String content = null;
    DataRequest(LoginManager loginManager, String result) {
        this.loginManager = loginManager;
        if (StringUtil.isEmpty(result)) {
            LogUtil2.info(LoginManager.TAG, "get empty data...");
        } else {
            // 替换 [] 操作数据无效的 JSONObject
            result = result.replace("[]", "{}");
            JSONObject object = null;
            try {
                object = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (object == null) {
                // 数据解析错误
                LogUtil2.info(LoginManager.TAG, "not json... + result");
            } else {
                try {
                    // The code/content form is checked first, and its content falls back to the
                    // result key; the error_code form reads its content from error.
                    if (object.has("code")) {
                        // 先处理有 code 的情况
                        code = object.getInt("code");
                        if (object.has("content")) {
                            content = object.getString("content");
                        } else if (object.has("result")) {
                            content = object.getString("result");
                        }
                    } else if (object.has("error_code")) {
                        code = object.getInt("error_code");
                        content = object.getString("error");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
