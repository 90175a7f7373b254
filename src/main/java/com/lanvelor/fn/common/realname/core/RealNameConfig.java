package com.lanvelor.fn.common.realname.core;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.lanvelor.fn.common.realname.IRealNameDataProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名制状态类: 服务器地址、文案表、界面配置和玩家状态, 并发起各实名制接口请求.
 * 文案与配置取自资源 realname_strings.xml.
 */
public class RealNameConfig {

    private static RealNameConfig instance = new RealNameConfig();

    /** 实名制服务器地址 (以 / 结尾), 为空时 load() 取资源 realname_server_url. */
    public String serverUrl;
    public RealNameData data = new RealNameData();
    private String[] texts = new String[0];
    private Config config = new Config();

    public static RealNameConfig getInstance() {
        return instance;
    }

    public void load(Context context) {
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        int textsId = res.getIdentifier("realname_texts", "array", pkg);
        if (textsId != 0) {
            texts = res.getStringArray(textsId);
        }
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = getString(res, pkg, "realname_server_url", "");
        }
        config.awardTip.text = getString(res, pkg, "realname_award_tip", "");
        config.idFormat.example = getString(res, pkg, "realname_id_example", "");
        int hintId = res.getIdentifier("realname_id_hint_visibility", "integer", pkg);
        config.hintConfig.visibility = hintId != 0 ? res.getInteger(hintId) : 0;
    }

    private static String getString(Resources res, String pkg, String name, String def) {
        int id = res.getIdentifier(name, "string", pkg);
        return id != 0 ? res.getString(id) : def;
    }

    public String getText(int index) {
        return index >= 0 && index < texts.length ? texts[index] : "";
    }

    public String getTipText(int index) {
        return getText(index);
    }

    public String getMessage(int index) {
        return getText(index);
    }

    public Config getConfig() {
        return config;
    }

    /** 登录初始化: 取玩家实名状态与防沉迷配置, 回调实名状态. */
    public void loginInit(IRealNameDataProvider provider, ResultCallback<Integer> callback) {
        callback.onStart();
        provider.getData("login_init", new HashMap<String, String>(),
                new LoginInitCallback(this, new ResultForwardCallback(this, callback)));
    }

    /** 提交实名信息, 回调 8 (认证成功) 或 7 (认证中). */
    public void verify(IRealNameDataProvider provider, String name, String idNumber, ResultCallback<Integer> callback) {
        callback.onStart();
        Map<String, String> params = new HashMap<>();
        params.put("realname", name);
        params.put("idcard", idNumber);
        provider.getData("authentication", params, new AuthVerifyCallback(this, callback));
    }

    /** 查询认证结果, 回调实名状态. */
    public void examine(IRealNameDataProvider provider, ResultCallback<Integer> callback) {
        callback.onStart();
        provider.getData("authentication_examine", new HashMap<String, String>(), new AuthExamineCallback(this, callback));
    }

    /** 查询充值限制. */
    public void queryChargeInfo(IRealNameDataProvider provider, String money, ResultCallback<RealNameData.ChargeInfo> callback) {
        callback.onStart();
        Map<String, String> params = new HashMap<>();
        params.put("money", money);
        provider.getData("charge_info", params, new ChargeInfoCallback(this, callback));
    }

    public static class Config {
        public AwardTip awardTip = new AwardTip();
        public IdFormat idFormat = new IdFormat();
        public HintConfig hintConfig = new HintConfig();
    }

    public static class AwardTip {
        public String text = "";
    }

    public static class IdFormat {
        public String example = "";
    }

    public static class HintConfig {
        public int visibility;   // 1 显示身份证格式提示
    }
}
