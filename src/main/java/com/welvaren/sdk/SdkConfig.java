package com.welvaren.sdk;

/**
 * SDK各服务器地址（均以"/"结尾），由Welvaren.setSdkServer依据域名、测试/正式服及地区设置
 */
public class SdkConfig {

    /** 平台接口根地址（支付、社交、网络检测等） */
    public static String baseUrl = "";

    /** 俄区接口根地址（地区"7"时翻译等接口使用） */
    public static String haiWaiBaseUrl = "";

    /** 账号接口根地址（自动登录、登录、注册、第三方登录） */
    public static String apiBaseUrl = "";

    /** 支付到游戏、MyCard接口根地址 */
    public static String apiUrl = "";

    /** 第三方登录（Apple、Google网页登录）根地址 */
    public static String loginBaseUrl = "";

    /** 网页（协议、找回密码、储值、客服）根地址 */
    public static String webBaseUrl = "";

    /** 用户中心（解除绑定）根地址 */
    public static String ucenterBaseUrl = "";

    /** 账号限制查询接口根地址 */
    public static String WELVAREN_API_URL = "";

    /** 登录接口的回调地址参数redirect_uri */
    public static String redirectUri = "";

    /** 社交日志上报地址 */
    public static String logUrl = "";

    /** 游戏日志上报地址 */
    public static String reportUrl = "";

    /** 网络检测结果上报地址（测试登录/正式） */
    public static String debugReportUrl = "";
    public static String releaseReportUrl = "";

    /** 数据采集站点，由服务启动参数_ssjj_dcs_site_带入 */
    public static String dcsSite = "";
}
