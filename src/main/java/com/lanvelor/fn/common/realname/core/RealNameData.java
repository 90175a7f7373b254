package com.lanvelor.fn.common.realname.core;

import org.json.JSONObject;

/**
 * 实名制服务器返回的玩家状态.
 */
public class RealNameData {
    public static final int STATUS_NONE = 0;        // 未实名
    public static final int STATUS_VERIFYING = 7;   // 认证中
    public static final int STATUS_VERIFIED = 8;    // 认证成功

    public int status = STATUS_NONE;
    public boolean adult;
    public boolean showAwardTips;
    public long serverTime;                          // 秒
    public PlayTimeConfig playTimeConfig = new PlayTimeConfig();
    public int examineResult;

    /**
     * login_init: {"code":0,"status":0,"adult":0,"award":1,"server_time":秒,
     * "guest_hours":1,"guest_days":15,"normal_minutes":90,"start_time":"22:00","end_time":"08:00"}
     */
    public boolean parseLoginInit(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.optInt("code", -1) != 0) {
                return false;
            }
            status = obj.optInt("status", STATUS_NONE);
            adult = obj.optInt("adult", 0) == 1;
            showAwardTips = obj.optInt("award", 0) == 1;
            serverTime = obj.optLong("server_time", 0L);
            playTimeConfig.guestPlayHours = obj.optDouble("guest_hours", playTimeConfig.guestPlayHours);
            playTimeConfig.guestPlayDays = obj.optLong("guest_days", playTimeConfig.guestPlayDays);
            playTimeConfig.normalPlayMinutes = obj.optLong("normal_minutes", playTimeConfig.normalPlayMinutes);
            playTimeConfig.startTime = obj.optString("start_time", playTimeConfig.startTime);
            playTimeConfig.endTime = obj.optString("end_time", playTimeConfig.endTime);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * authentication_examine: {"code":0,"status":8,"adult":1}
     */
    public boolean parseAuthExamine(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.optInt("code", -1) != 0) {
                return false;
            }
            status = obj.optInt("status", status);
            adult = obj.optInt("adult", 0) == 1;
            examineResult = status;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * charge_info 的结果: code 0 可充值, 1 不可充值.
     */
    public static class ChargeInfo {
        public int code;
        public int chargeMoney;   // 本次最多可充值金额
        public int refuseType;    // 0 无, 1 未实名, 2 超出单次限额, 3 未满8周岁
    }
}
