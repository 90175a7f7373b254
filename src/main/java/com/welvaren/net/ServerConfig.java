package com.welvaren.net;

/**
 * 日志服务器地址，由Welvaren.setSdkServer依据initCfgParam的domainName设置
 */
public class ServerConfig {

    public static String logBaseUrl = "";
}
