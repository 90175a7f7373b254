package com.lanvelor.fnsdk.platform;

/**
 * 海外平台配置. 海外SDK的ShareAndLike通过反射按字段名读取FB分享和点赞的配置
 */
public class FNConfigHR {
    /** 测试服 */
    public static boolean isDebug = false;
    /** 海外SDK审核模式(isOpenExamineMode) */
    public static boolean isHide4399 = true;
    /** 海外SDK使用主域名(1)还是备用域名 */
    public static int domainType = 1;
    /** 海外SDK服务器域名 */
    public static String domainName = "http://sdk.example/";
    /** 切换帐号后帐号不变时不回调 */
    public static boolean isNotCallbackIfAccountSame = false;

    // FB点赞、分享
    public static String fbPageId = "";
    public static String fbLikeUrl = "";
    public static String fbShareLink = "";
    public static String fbShareImageUrl = "";

    // VK加入小组、分享
    public static Integer vkJoinGroupID = null;
    public static String vkJoinGroupLink = "";
    public static String vkShareLink = "";
    public static String vkShareTitle = "";
    public static String vkShareImageUrl = "";
    public static String vkShareDescription = "";
}
