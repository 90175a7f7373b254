/*
 * Parses the reply to the recharge limit query into a fresh RealNameData.ChargeInfo and hands that
 * object to the upper callback. An empty body, malformed JSON and a network error each end in
 * their own failure message. The shared state is not written here.
 */
package com.lanvelor.fn.common.realname.core;

import android.text.TextUtils;

import com.lanvelor.fn.common.realname.IRealResultCallback;
import com.lanvelor.fn.common.realname.utils.RealNameLogger;

import org.json.JSONObject;

/**
 * 网络回调类: 充值限制信息查询回调.
 */
class ChargeInfoCallback implements IRealResultCallback {

    final RealNameConfig state;
    final ResultCallback callback;

    ChargeInfoCallback(RealNameConfig state, ResultCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int what, String method, String className,Object result) {
        handleChargeInfo(what, method, className, (String) result);
    }

    @Override
    public void onFail(int code, String msg) {
        callback.onFail("网络访问失败");
    }

    public void handleChargeInfo(int what, String method, String className,String jsonStr) {
        try {
            RealNameLogger.logInfo("result is "+jsonStr);
            if(!TextUtils.isEmpty(jsonStr)) {
                // Each field is set only when its key is present, so absent keys keep whatever
                // ChargeInfo initializes them to; for example, {"code":0} sets only code.
                RealNameData.ChargeInfo chargeInfo = new RealNameData.ChargeInfo();
                JSONObject jsonObject = new JSONObject(jsonStr);
                if(jsonObject.has("code")) {
                    chargeInfo.code = jsonObject.getInt("code");
                }
                if(jsonObject.has("charge_money")) {
                    chargeInfo.chargeMoney = jsonObject.getInt("charge_money");
                }
                if(jsonObject.has("refuse_type")) {
                    chargeInfo.refuseType = jsonObject.getInt("refuse_type");
                }
                callback.onSuccess(chargeInfo);
            } else {
                callback.onFail("获取数据为空");
            }
        } catch (Exception e) {
            callback.onFail("获取数据失败");
        }
    }
}
