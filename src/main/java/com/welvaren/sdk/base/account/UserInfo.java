/*
 * Holds a logged-in user's fields as strings and converts them to and from JSON and to a Bundle.
 * Every field starts non-null, and fromJson turns missing keys into empty strings. The alias
 * fields are plain copies made by setAliases, so they match the primary fields only as of that
 * call. toJson, toBundle and toString each cover a different subset of fields, so a round trip
 * through toJson and fromJson does not preserve all of them.
 */
package com.welvaren.sdk.base.account;

import android.os.Bundle;

import com.welvaren.sdk.base.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    public String suid;
    public String username;
    public String accessToken;
    public String autoStr;
    public String timestamp;
    public String expiresIn;
    public String signStr;
    public String suidSignStr;
    public String targetServerId;
    public String comeFrom;
    public String isTmpAccount;
    public String warnTmpUserBindMinTime;
    public String source;
    public String isNewUser;
    public String userType;
    public String isNewTempUser;
    public String isNewGameUser;
    public String bindState;

    /** 同username */
    public String userName;
    /** 同accessToken */
    public String oauthToken;
    public String token;
    /** 同suid */
    public String uid;
    public String userId;
    public String puid;

    /**
     * All fields start empty except isNewTempUser and isNewGameUser, which start as "0".
     */
    public UserInfo() {
        this.suid = "";
        this.username = "";
        this.accessToken = "";
        this.autoStr = "";
        this.timestamp = "";
        this.expiresIn = "";
        this.signStr = "";
        this.suidSignStr = "";
        this.targetServerId = "";
        this.comeFrom = "";
        this.isTmpAccount = "";
        this.warnTmpUserBindMinTime = "";
        this.source = "";
        this.isNewUser = "";
        this.userType = "";
        this.isNewTempUser = "0";
        this.isNewGameUser = "0";
        this.bindState = "";
        // Runs last so the aliases copy the defaults set above.
        setAliases();
    }

    /**
     * Returns null for a null object or when reading throws JSONException. isNewTempUser is never
     * read, so it keeps "0". A missing is_new_game_user, however, becomes "" rather than "0".
     */
    public static UserInfo fromJson(JSONObject userJson) {
        UserInfo userInfo = null;
        if (userJson != null) {
            userInfo = new UserInfo();
            try {
                userInfo.suid = getJsonString(userJson, "suid");
                userInfo.username = getJsonString(userJson, "username");
                userInfo.accessToken = getJsonString(userJson, "access_token");
                userInfo.autoStr = getJsonString(userJson, "autoStr");
                userInfo.timestamp = getJsonString(userJson, "timestamp");
                userInfo.expiresIn = getJsonString(userJson, "expires_in");
                userInfo.signStr = getJsonString(userJson, "signStr");
                userInfo.suidSignStr = getJsonString(userJson, "suidSignStr");
                userInfo.targetServerId = getJsonString(userJson, "targetServerId");
                userInfo.comeFrom = getJsonString(userJson, "comeFrom");
                userInfo.isTmpAccount = getJsonString(userJson, "is_tmp_account");
                userInfo.warnTmpUserBindMinTime = getJsonString(userJson, "warn_tmp_user_bind_min_time");
                userInfo.source = getJsonString(userJson, "source");
                userInfo.isNewUser = getJsonString(userJson, "isNewUser");
                userInfo.userType = getJsonString(userJson, "user_type");
                userInfo.isNewGameUser = getJsonString(userJson, "is_new_game_user");
                userInfo.bindState = getJsonString(userJson, "bind_state");
                // Called only after every field is read, so the aliases reflect the parsed values.
                userInfo.setAliases();
            } catch (JSONException e) {
                e.printStackTrace();
                userInfo = null;
            }
        }
        return userInfo;
    }

    /**
     * A present key is read with JSONObject.getString; only absent keys map to an empty string.
     */
    private static String getJsonString(JSONObject data, String field) throws JSONException {
        if (data.has(field)) {
            return data.getString(field);
        }
        return "";
    }

    /**
     * Copies values once: uid, userId and puid take suid; oauthToken and token take accessToken;
     * userName takes username. Later assignments to the public fields do not update the aliases.
     */
    private void setAliases() {
        userName = username;
        oauthToken = accessToken;
        token = accessToken;
        uid = suid;
        userId = suid;
        puid = suid;
    }

    public boolean isTempUser() {
        return isTmpAccount();
    }

    /**
     * True only for the exact, case-sensitive value "yes"; empty, null or "YES" all give false.
     */
    public boolean isTmpAccount() {
        return "yes".equals(this.isTmpAccount);
    }

    /**
     * Requires both suid and username to be non-empty, as judged by StringUtil.isNotEmpty.
     */
    public boolean isValid() {
        return StringUtil.isNotEmpty(this.suid) && StringUtil.isNotEmpty(this.username);
    }

    /**
     * Writes 13 keys using fromJson's names and leaves out isNewUser, userType, isNewGameUser,
     * isNewTempUser and bindState. A round trip therefore leaves those empty, or "0" for
     * isNewTempUser. Appending "" turns a null field into the text "null".
     */
    public JSONObject toJson() {
        JSONObject data = new JSONObject();
        try {
            data.put("suid", this.suid + "");
            data.put("username", this.username + "");
            data.put("access_token", this.accessToken + "");
            data.put("autoStr", this.autoStr + "");
            data.put("timestamp", this.timestamp + "");
            data.put("expires_in", this.expiresIn + "");
            data.put("signStr", this.signStr + "");
            data.put("suidSignStr", this.suidSignStr + "");
            data.put("targetServerId", this.targetServerId + "");
            data.put("comeFrom", this.comeFrom + "");
            data.put("is_tmp_account", this.isTmpAccount + "");
            data.put("warn_tmp_user_bind_min_time", this.warnTmpUserBindMinTime + "");
            data.put("source", this.source + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Uses the same 13 keys as toJson plus is_new_game_user; isNewUser, userType, isNewTempUser
     * and bindState are left out.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("suid", this.suid + "");
        bundle.putString("username", this.username + "");
        bundle.putString("access_token", this.accessToken + "");
        bundle.putString("autoStr", this.autoStr + "");
        bundle.putString("timestamp", this.timestamp + "");
        bundle.putString("expires_in", this.expiresIn + "");
        bundle.putString("signStr", this.signStr + "");
        bundle.putString("suidSignStr", this.suidSignStr + "");
        bundle.putString("targetServerId", this.targetServerId + "");
        bundle.putString("comeFrom", this.comeFrom + "");
        bundle.putString("is_tmp_account", this.isTmpAccount + "");
        bundle.putString("warn_tmp_user_bind_min_time", this.warnTmpUserBindMinTime + "");
        bundle.putString("source", this.source + "");
        bundle.putString("is_new_game_user", this.isNewGameUser + "");
        return bundle;
    }

    /**
     * Covers every non-alias field except bindState.
     */
    @Override
    public String toString() {
        return "UserInfo{" + "suid='" + this.suid + '\'' +
                ", username='" + this.username + '\'' +
                ", access_token='" + this.accessToken + '\'' +
                ", autoStr='" + this.autoStr + '\'' +
                ", timestamp='" + this.timestamp + '\'' +
                ", expires_in='" + this.expiresIn + '\'' +
                ", signStr='" + this.signStr + '\'' +
                ", suidSignStr='" + this.suidSignStr + '\'' +
                ", targetServerId='" + this.targetServerId + '\'' +
                ", comeFrom='" + this.comeFrom + '\'' +
                ", is_tmp_account='" + this.isTmpAccount + '\'' +
                ", warn_tmp_user_bind_min_time='" + this.warnTmpUserBindMinTime + '\'' +
                ", source='" + this.source + '\'' +
                ", isNewUser='" + this.isNewUser + '\'' +
                ", userType='" + this.userType + '\'' +
                ", isNewTempUser='" + this.isNewTempUser + '\'' +
                ", is_new_game_user='" + this.isNewGameUser + '\'' +
                '}';
    }

}
