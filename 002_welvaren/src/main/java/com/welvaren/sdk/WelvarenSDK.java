package com.welvaren.sdk;

import com.welvaren.config.SdkCfgParamCenter;
import com.welvaren.net.Welvaren;

/**
 * SDK核心状态：版本、地区、游戏的clientId/clientKey，由Welvaren.init设置
 */
public class WelvarenSDK {

    public static final String SDK_VERSION = "3.7.2.0";

    /** 登录接口的调用记录标签 */
    public static final String TAG_LOGIN = "login";

    /** 地区："4"港台，"7"俄罗斯，空为亚欧非 */
    public static String mRegion = "";

    public static String mClientId = "";
    public static String mClientKey = "";

    /** VK登录是为社交功能（邀请、分享、加群）发起的 */
    public static boolean mVKLoginForSocial = false;

    private static WelvarenSDK instance;

    private WelvarenSDK() {
    }

    public static synchronized WelvarenSDK getInstance() {
        if (instance == null) {
            instance = new WelvarenSDK();
        }
        return instance;
    }

    /**
     * 域名类型：1主域名，0备用域名，3特殊发行
     */
    public static int getDomainType() {
        return SdkCfgParamCenter.getDomainType();
    }

    /**
     * SDK销毁（宿主的onDestroy动作）：同Welvaren.onDestroy，停止数据日志
     */
    public void onDestroy() {
        Welvaren.getInstance().onDestroy();
    }
}
