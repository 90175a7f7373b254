/*
 * Parses a JSON reply into two string fields, server time and online time. It returns itself on
 * success, or null when the input is null or is not valid JSON. Missing keys fall back to "0" and
 * "1440".
 */
package com.lanvelor.fn.common.realname.core.chenmi.model;

import com.lanvelor.fn.common.realname.core.dialog.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeResponse {

    public ServerTimeResponse parse(String responseResult){
        if (responseResult != null){
            try {
                JSONObject jsonObject = new JSONObject(responseResult);
                serverTime = JsonUtils.getStringOrDefault(jsonObject, "server_time", "0");
                onlineTime = JsonUtils.getStringOrDefault(jsonObject, "online_time", "1440");
                return this;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return  null;
    }

    public String getServerTime() {
        return serverTime;
    }

    private String serverTime;
    private String onlineTime;

    public String getOnlineTime() {
        return onlineTime;
    }
}
